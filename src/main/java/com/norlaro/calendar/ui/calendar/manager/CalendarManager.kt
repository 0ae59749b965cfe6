/*
 * Gives the current hour and minute, and builds a Date on a chosen day at the present time rounded
 * up to the next half hour, plus one hour when isAdd is set.
 */
package com.norlaro.calendar.ui.calendar.manager

import logging.LogUtil
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object CalendarManager {

    private const val TAG = "CalendarManager"

    fun getHour() = GregorianCalendar().get(Calendar.HOUR_OF_DAY)
    fun getMinute() = GregorianCalendar().get(Calendar.MINUTE)

    fun dateRoll(year: Int, month: Int, day: Int, isAdd: Boolean): Date {
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        // month is 1-based, so 3 becomes index 2 (March); the hour and minute stay at the present
        // time.
        calendar.set(year, month - 1, day)
        // Example: 10:12 becomes 10:30, and 10:45 becomes 11:00.
        if (calendar.get(Calendar.MINUTE) < 30) {
            calendar.set(Calendar.MINUTE, 30)
        } else {
            calendar.set(Calendar.MINUTE, 0)
            calendar.add(Calendar.HOUR, 1)
        }
        if (isAdd) {
            calendar.add(Calendar.HOUR, 1)
        }
        val ret = calendar.time
        LogUtil.log(
            TAG,
            " date : $ret      calendar.get(Calendar.MINUTE) : ${calendar.get(Calendar.MINUTE)} year : $year month : $month day : $day"
        )
        return ret
    }
}
