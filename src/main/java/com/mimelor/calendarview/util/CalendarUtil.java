package com.mimelor.calendarview.util;

import com.mimelor.calendarview.bean.Calendar;
import com.mimelor.calendarview.bean.CalendarViewDelegate;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期计算：月视图和周视图的日期、周序号、周数
 * <p>
 * Days are counted as days since 1970-01-01 (UTC), so differences need no time zone care.
 * weekStart uses java.util.Calendar.DAY_OF_WEEK numbering: 1 Sunday, 2 Monday, 7 Saturday.
 */
public final class CalendarUtil {

    /**
     * UTC has no daylight saving, so every day is exactly this many milliseconds.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private CalendarUtil() {
    }

    /**
     * Whether lunar texts are shown: they are for Chinese-language users.
     */
    public static boolean isChina() {
        // Only the language is compared, so Chinese locales for any region count.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * The 7 days of the week holding calendar, from the weekStart day, with lunar data, today flag
     * and marks. A null calendar stands for today.
     */
    public static List<Calendar> initCalendarForWeekView(Calendar calendar, CalendarViewDelegate delegate, int weekStart) {
        if (calendar == null) {
            calendar = delegate.getCurrentDay();
        }
        // With weekStart 1, Wednesday 2024-03-06 has index 3, so the week runs from 2024-03-03.
        return createCalendars(getWeekStartDay(toDay(calendar), weekStart), 7, delegate);
    }

    /**
     * The 6 weeks (42 days) a month page shows: the month's days with the end of the previous month
     * before them and the start of the next month after them.
     */
    public static List<Calendar> initCalendarForMonthView(int year, int month, CalendarViewDelegate delegate) {
        // 42 days always hold a whole month, since there are at most 6 leading days plus 31. With
        // weekStart 1, March 2024 begins on a Friday, so the page starts on 2024-02-25.
        return createCalendars(getWeekStartDay(toDay(year, month, 1), delegate.getWeekStart()), 42, delegate);
    }

    /**
     * The week of calendar under the delegate's week start.
     */
    public static List<Calendar> getWeekCalendars(Calendar calendar, CalendarViewDelegate delegate) {
        return initCalendarForWeekView(calendar, delegate, delegate.getWeekStart());
    }

    /**
     * First day of the week-th week (1-based) counted from the week holding the min date.
     */
    public static Calendar getFirstCalendarStartWithMinCalendar(int minYear, int minYearMonth, int minYearDay,
                                                                int week, int weekStart) {
        // Week 1 is the min date's own week. With weekStart 1, 1900-01-01 is a Monday, so week 1
        // starts on 1899-12-31.
        long day = getWeekStartDay(toDay(minYear, minYearMonth, minYearDay), weekStart) + (week - 1) * 7L;
        return toCalendar(day);
    }

    /**
     * Number of weeks from the week holding the min date to the week holding the max date, both
     * included.
     */
    public static int getWeekCountBetweenBothCalendar(int minYear, int minYearMonth, int minYearDay,
                                                      int maxYear, int maxYearMonth, int maxYearDay,
                                                      int weekStart) {
        long first = getWeekStartDay(toDay(minYear, minYearMonth, minYearDay), weekStart);
        long last = getWeekStartDay(toDay(maxYear, maxYearMonth, maxYearDay), weekStart);
        // Both values are week starts, so their difference is an exact multiple of 7.
        return (int) ((last - first) / 7) + 1;
    }

    /**
     * The 1-based week of calendar counted from the week holding the min date.
     */
    public static int getWeekFromCalendarStartWithMinCalendar(Calendar calendar, int minYear, int minYearMonth,
                                                              int minYearDay, int weekStart) {
        long first = getWeekStartDay(toDay(minYear, minYearMonth, minYearDay), weekStart);
        // For days from the min week's start onward, the difference is non-negative, so a day 7
        // days after that start is week 2.
        return (int) ((toDay(calendar) - first) / 7) + 1;
    }

    /**
     * Column 0..6 of calendar in a week row that starts on weekStart.
     */
    public static int getWeekViewIndexFromCalendar(Calendar calendar, int weekStart) {
        return getWeekIndex(toDay(calendar), weekStart);
    }

    /**
     * Day of the week of calendar: 0 Sunday to 6 Saturday.
     */
    public static int getWeekFromCalendar(Calendar calendar) {
        // Sunday is DAY_OF_WEEK 1, so the index is 0 for Sunday.
        return getWeekIndex(toDay(calendar), java.util.Calendar.SUNDAY);
    }

    /**
     * A day with lunar data, week, today flag and no marks.
     */
    public static Calendar createCalendar(int year, int month, int day, CalendarViewDelegate delegate) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        LunarCalendar.setupLunarCalendar(calendar);
        calendar.setCurrentDay(calendar.equals(delegate.getCurrentDay()));
        return calendar;
    }

    private static List<Calendar> createCalendars(long firstDay, int count, CalendarViewDelegate delegate) {
        List<Calendar> calendars = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // toCalendar gives only year, month and day. createCalendar adds the lunar data and
            // the today flag.
            Calendar date = toCalendar(firstDay + i);
            calendars.add(createCalendar(date.getYear(), date.getMonth(), date.getDay(), delegate));
        }
        // Marks are applied once to the whole list after it is built.
        delegate.addSchemesFromMap(calendars);
        return calendars;
    }

    /**
     * 1970-01-01 was a Thursday (DAY_OF_WEEK 5), hence the 4.
     */
    private static int getWeekIndex(long day, int weekStart) {
        // The double modulo keeps days before 1970 in 0..6. Day -1 (1969-12-31) gives 3, which
        // becomes DAY_OF_WEEK 4, Wednesday.
        int dayOfWeek = (int) (((day + 4) % 7 + 7) % 7) + 1;
        // A Wednesday (4) with a Monday start (2) lands in column 2.
        return (dayOfWeek - weekStart + 7) % 7;
    }

    private static long getWeekStartDay(long day, int weekStart) {
        return day - getWeekIndex(day, weekStart);
    }

    private static long toDay(Calendar calendar) {
        return toDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    private static long toDay(int year, int month, int day) {
        GregorianCalendar date = new GregorianCalendar(UTC);
        // clear drops the current time of day that the constructor set, so the millis are an exact
        // UTC midnight.
        date.clear();
        date.set(year, month - 1, day);
        // UTC midnights are whole days apart, so the division is exact before 1970 too.
        return date.getTimeInMillis() / ONE_DAY;
    }

    private static Calendar toCalendar(long day) {
        GregorianCalendar date = new GregorianCalendar(UTC);
        // day is a long, so day * ONE_DAY stays in long arithmetic.
        date.setTimeInMillis(day * ONE_DAY);
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }
}
