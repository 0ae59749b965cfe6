package com.mimelor.calendarview.util

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import android.icu.util.TimeZone

/**
 * 公历与农历互转，由系统的 ChineseCalendar 计算
 */
object LunarUtil {
    /**
     * ChineseCalendar counts years from 2637 BCE, so its extended year minus this is the Gregorian
     * year in which the lunar year begins: 4661 gives 2024.
     */
    private const val EXTENDED_YEAR_OFFSET = 2637

    /**
     * Both calendars use UTC, so a Gregorian midnight falls on the same day in the lunar calendar.
     */
    private val UTC: TimeZone = TimeZone.getTimeZone("UTC")

    /**
     * Returns [lunar year, lunar month 1..12, lunar day, 1 when the month is a leap month else 0].
     * For example 2024-02-10 gives [2024, 1, 1, 0] and 2023-03-22 gives [2023, 2, 1, 1].
     */
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        val solar = GregorianCalendar(UTC)
        // clear drops the current time, so the instant is midnight UTC of the given day.
        solar.clear()
        solar.set(year, month - 1, day)
        val lunar = ChineseCalendar(UTC)
        lunar.timeInMillis = solar.timeInMillis
        // ChineseCalendar counts MONTH from 0, hence the +1.
        return intArrayOf(
            lunar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET,
            lunar.get(ChineseCalendar.MONTH) + 1,
            lunar.get(ChineseCalendar.DAY_OF_MONTH),
            lunar.get(ChineseCalendar.IS_LEAP_MONTH)
        )
    }

    /**
     * Returns [year, month 1..12, day] of the Gregorian date. isLeap picks the leap month only when
     * the given month has one that year; otherwise the ordinary month is taken, since callers pass
     * whether the year has any leap month.
     */
    fun lunarToSolar(year: Int, month: Int, day: Int, isLeap: Boolean): IntArray {
        // Converting back confirms that the date found lies in a leap month with the same number.
        // Otherwise the ordinary month is used.
        if (isLeap) {
            val solar = toSolar(year, month, day, true)
            val back = solarToLunar(solar[0], solar[1], solar[2])
            if (back[1] == month && back[3] == 1) {
                return solar
            }
        }
        return toSolar(year, month, day, false)
    }

    private fun toSolar(year: Int, month: Int, day: Int, isLeap: Boolean): IntArray {
        val lunar = ChineseCalendar(UTC)
        // clear leaves no field from the current time to mix into the date.
        lunar.clear()
        // The lunar year is turned back into an extended year, so 2024 becomes 4661.
        lunar.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET)
        lunar.set(ChineseCalendar.MONTH, month - 1)
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, if (isLeap) 1 else 0)
        lunar.set(ChineseCalendar.DAY_OF_MONTH, day)
        val solar = GregorianCalendar(UTC)
        // The same instant read in UTC gives the Gregorian date without a day shift.
        solar.timeInMillis = lunar.timeInMillis
        return intArrayOf(
            solar.get(GregorianCalendar.YEAR),
            solar.get(GregorianCalendar.MONTH) + 1,
            solar.get(GregorianCalendar.DAY_OF_MONTH)
        )
    }
}
