package com.norlaro.calendar.common.util

import java.util.Calendar

/**
 * Uses the device's time zone; 18:00 already counts as night.
 */
object DayNightUtil {
    /** Day is 06:00 to 17:59 local time. */
    fun isDay(): Boolean = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 6..17
}
