package com.norlaro.calendar.ui.calendar.util

import com.lucky.calendar.R

object CalendarUtil {
    private const val TAG = "CalendarUtil"

    /**
     * Importance 0 is green, 1 yellow, and anything else, including negatives, red.
     */
    fun getCalendarIcon(importance: Int) = when (importance) {
        0 -> R.drawable.shape_green_circle
        1 -> R.drawable.shape_yellow_circle
        else -> R.drawable.shape_red_circle
    }

    /**
     * Maps a remind type to minutes before the event; 9 and 10 are one and two days, and 8 or
     * unknown types give 0.
     */
    fun getEventBean2Remind(remindType: Int) = when (remindType) {
        1 -> 1
        2 -> 5
        3 -> 10
        4 -> 15
        5 -> 30
        6 -> 60
        7 -> 120
        9 -> 1440
        10 -> 2880
        else -> 0
    }

    /**rrule:
    每天一直重复  FREQ=DAILY;WKST=SU;
    每两周  FREQ=DAILY;INTERVAL=14;WKST=SU
    每个月的4号  FREQ=MONTHLY;WKST=SU;BYMONTHDAY=4
    每周一 FREQ=WEEKLY;WKST=SU;BYDAY=MO  MO  TU  WE  TH  FR  SA  SU
     */
    fun getEventBean2Rrule(repeatType: Int) = when (repeatType) {
        1 -> "FREQ=DAILY;WKST=SU"
        2 -> "FREQ=WEEKLY;WKST=SU;BYDAY=MO"
        3 -> "FREQ=DAILY;INTERVAL=14;WKST=SU"
        4 -> "FREQ=MONTHLY;WKST=SU;BYMONTHDAY=4"
        5 -> "FREQ=MONTHLY;WKST=SU"
        // no repeat: an empty rule, as a new EventBean has ("0" is no rule and the provider refuses it)
        else -> ""
    }

}
