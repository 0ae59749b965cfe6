/*
 * Message posted after a successful schedule insert, telling listeners to refresh.
 */
package com.norlaro.calendar.ui.calendar.bean

data class ScheduleEvent(
    var isRefresh: Boolean
)
