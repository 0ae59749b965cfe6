package com.norlaro.calendar.ui.calendar.cache

import com.mimelor.calendarview.event.bean.EventBean

import java.util.LinkedList

/**
 * 日程
 */
data class ScheduleCache(
    var eventBeans: LinkedList<EventBean>  = LinkedList()
)
