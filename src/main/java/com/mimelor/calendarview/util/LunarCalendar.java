/*
 * Fills a Calendar bean's lunar date, display label, Gregorian festival and weekday from its
 * Gregorian year, month and day. init copies string-array resources into static fields once, and
 * setupLunarCalendar reads them, so init must have run first. The label is the festival name when
 * one matches the month and day, otherwise the lunar day's name.
 */
package com.mimelor.calendarview.util;

import android.content.Context;

import com.lucky.calendar.R;
import com.mimelor.calendarview.bean.Calendar;

/**
 * 农历数据：给日历填上农历日期、农历文字、公历节日和星期
 */
public final class LunarCalendar {

    private static String[] LUNAR_DAY_STR = null;

    /**
     * Entries are "MMdd" followed by the festival name, e.g. "1001国庆节".
     */
    private static String[] SOLAR_FESTIVAL_STR = null;

    private LunarCalendar() {
    }

    /**
     * Loads the lunar texts; must run before setupLunarCalendar. Later calls do nothing.
     */
    public static void init(Context context) {
        // LUNAR_DAY_STR is assigned last, so a non-null value means both arrays are loaded.
        if (LUNAR_DAY_STR != null) {
            return;
        }
        TrunkBranchAnnals.init(context);
        SOLAR_FESTIVAL_STR = context.getResources().getStringArray(R.array.calendarview_solar_festival);
        LUNAR_DAY_STR = context.getResources().getStringArray(R.array.calendarview_lunar_day);
    }

    /**
     * Fills lunarCalendar, lunar, gregorianFestival and week from the calendar's year, month and
     * day.
     */
    public static void setupLunarCalendar(Calendar calendar) {
        int[] lunar = LunarUtil.INSTANCE.solarToLunar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        Calendar lunarCalendar = new Calendar();
        lunarCalendar.setYear(lunar[0]);
        lunarCalendar.setMonth(lunar[1]);
        lunarCalendar.setDay(lunar[2]);
        calendar.setLunarCalendar(lunarCalendar);

        String festival = getGregorianFestival(calendar.getMonth(), calendar.getDay());
        calendar.setGregorianFestival(festival);
        // Lunar day 1 reads index 0, so day 30 reads index 29.
        calendar.setLunar(festival.length() != 0 ? festival : LUNAR_DAY_STR[lunar[2] - 1]);
        calendar.setWeek(CalendarUtil.getWeekFromCalendar(calendar));
    }

    private static String getGregorianFestival(int month, int day) {
        // Zero-pads month and day to four digits: March 8 gives 0308.
        String key = (month < 10 ? "0" + month : String.valueOf(month)) + (day < 10 ? "0" + day : String.valueOf(day));
        // The first entry with that prefix wins.
        for (String festival : SOLAR_FESTIVAL_STR) {
            if (festival.startsWith(key)) {
                return festival.substring(4);
            }
        }
        return "";
    }
}
