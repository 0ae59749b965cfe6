package com.norlaro.calendar.ui.calendar.util

import com.mimelor.calendarview.util.LunarUtil

/**
 * Names of lunar years, months and days for the birthday date picker, and back: years in Chinese
 * digits (1990 is 一九九〇), months 正 二 … 冬 腊 (a leap month with 闰 before it), days 初一 … 三十.
 * Also the leap month of a lunar year and the length of a lunar month, from LunarUtil.
 */
object Util {
    private val MONTH_NAMES = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private const val DIGITS = "〇一二三四五六七八九"
    private const val LEAP = "闰"

    /** The first year of the wheels, for a year name that does not read as a year. */
    private var firstYear = 1900

    @JvmStatic
    fun setYears(startYear: Int) {
        firstYear = startYear
    }

    @JvmStatic
    fun setLunarYears(startYear: Int) {
        // Same effect as setYears: both set the fallback year.
        firstYear = startYear
    }

    @JvmStatic
    fun getLunarNameOfYear(year: Int): String = year.toString().map { DIGITS[it - '0'] }.joinToString("")

    @JvmStatic
    fun getGregorianOfYear(name: String): Int {
        // Accepts ASCII and Chinese digits and skips other characters, so "一九九〇年" gives 1990.
        val digits = name.mapNotNull { c ->
            when {
                c in '0'..'9' -> c - '0'
                DIGITS.indexOf(c) >= 0 -> DIGITS.indexOf(c)
                else -> null
            }
        }
        return if (digits.isEmpty()) firstYear else digits.fold(0) { acc, d -> acc * 10 + d }
    }

    /**
     * Out-of-range months are clamped: 0 gives 正 and 13 gives 腊.
     */
    @JvmStatic
    fun getLunarNameOfMonth(month: Int): String = MONTH_NAMES[(month - 1).coerceIn(0, 11)]

    /** 1 to 12; a leap month gives its month's number. */
    @JvmStatic
    fun getGregorianOfMonth(name: String): Int = MONTH_NAMES.indexOf(name.removePrefix(LEAP)) + 1

    @JvmStatic
    fun getLunarNameOfDay(day: Int): String = when {
        // Days 10, 20 and 30 have their own names; 21 to 29 start with 廿.
        day == 10 -> "初十"
        day == 20 -> "二十"
        day == 30 -> "三十"
        day < 10 -> "初" + DIGITS[day]
        day < 20 -> "十" + DIGITS[day - 10]
        else -> "廿" + DIGITS[day - 20]
    }

    /**
     * An unknown name gives 1.
     */
    @JvmStatic
    fun getGregorianOfDay(name: String): Int = (1..30).firstOrNull { getLunarNameOfDay(it) == name } ?: 1

    /** The leap month of the lunar year (1 to 12), 0 when the year has none. */
    @JvmStatic
    fun getMonthLeapByYear(year: Int): Int = (1..12).firstOrNull { month ->
        val solar = LunarUtil.lunarToSolar(year, month, 1, true)
        // The month is the leap month only when its leap first day converts back to the same month
        // with the leap flag (index 3) set.
        val lunar = LunarUtil.solarToLunar(solar[0], solar[1], solar[2])
        lunar[1] == month && lunar[3] == 1
    } ?: 0

    /** The thirteen month names of a year whose leap month is [leapMonth], the leap one after its month. */
    @JvmStatic
    fun getLunarMonthsNamesWithLeap(leapMonth: Int): Array<String> {
        val names = MONTH_NAMES.toMutableList()
        // Inserting at index leapMonth puts the leap month after its month: 4 gives 正 二 三 四 闰四 五
        // …. leapMonth must be 1 to 12.
        names.add(leapMonth, LEAP + MONTH_NAMES[leapMonth - 1])
        return names.toTypedArray()
    }

    /** 29 or 30: the days of the (ordinary) lunar month [month] of [year]. */
    @JvmStatic
    fun getSumOfDayInMonthForLunarByMonthLunar(year: Int, month: Int): Int {
        // Day 30 of a 29-day month converts to a date in the next month, so the round trip fails
        // and 29 is returned.
        val solar = LunarUtil.lunarToSolar(year, month, 30, false)
        val lunar = LunarUtil.solarToLunar(solar[0], solar[1], solar[2])
        return if (lunar[1] == month && lunar[3] == 0 && lunar[2] == 30) 30 else 29
    }
}
