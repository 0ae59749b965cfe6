package com.mimelor.calendarview.bean;

import com.mimelor.calendarview.event.bean.EventBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日历中的一天：公历年月日，农历数据，标记和当天的日程
 */
public class Calendar implements Serializable {

    /**
     * Part of the day identity with month and day: equals, hashCode and toString use only these
     * three.
     */
    private int year;

    /**
     * 1..12
     */
    private int month;

    private int day;

    /**
     * Day of the week, 0 for Sunday to 6 for Saturday, so it indexes a week array that starts on
     * Sunday.
     */
    private int week;

    private boolean isCurrentDay;

    /**
     * Text shown under the day: the Gregorian festival when there is one, otherwise the lunar day
     * name such as 初一.
     */
    private String lunar = "";

    private String gregorianFestival = "";

    /**
     * The lunar date of this day; its month is 1..12 (a leap month keeps the number of the month
     * it follows).
     */
    private Calendar lunarCalendar;

    /**
     * Mark text such as 休 or 班, drawn in a circle of schemeColor.
     */
    private String scheme;

    private int schemeColor;

    /**
     * Null until addScheme or setSchemes, and again after clearScheme.
     */
    private List<Scheme> schemes;

    /**
     * Starts as an empty list, but setEventBeans can replace it with null.
     */
    private List<EventBean> eventBeans = new ArrayList<>();

    /**
     * Whether the day's event list is expanded in the week rows.
     */
    private boolean isVisible;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        isCurrentDay = currentDay;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getGregorianFestival() {
        return gregorianFestival;
    }

    public void setGregorianFestival(String gregorianFestival) {
        this.gregorianFestival = gregorianFestival;
    }

    public Calendar getLunarCalendar() {
        return lunarCalendar;
    }

    public void setLunarCalendar(Calendar lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    /**
     * The list is created on first add, so a day with no marks keeps schemes null.
     */
    public void addScheme(Scheme scheme) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(scheme);
    }

    public void addScheme(int schemeColor, String scheme) {
        addScheme(new Scheme(schemeColor, scheme));
    }

    /**
     * Looks only at the single scheme text, not at the schemes list.
     */
    public boolean hasScheme() {
        return scheme != null && scheme.length() != 0;
    }

    public List<EventBean> getEventBeans() {
        return eventBeans;
    }

    public void setEventBeans(List<EventBean> eventBeans) {
        this.eventBeans = eventBeans;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Copies the marks of a scheme-map entry onto this day.
     */
    void mergeScheme(Calendar calendar) {
        // schemes is shared with the source day, not copied, so a later addScheme on either shows
        // in both.
        scheme = calendar.scheme;
        schemeColor = calendar.schemeColor;
        schemes = calendar.schemes;
    }

    void clearScheme() {
        // Emptied to "" rather than null; either way hasScheme returns false.
        scheme = "";
        schemeColor = 0;
        schemes = null;
    }

    /**
     * Two calendars are the same day when year, month and day match, whatever their lunar data or
     * marks.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance equal a Calendar of the same date.
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Consistent with equals. For example, 2024-05-01 gives (2024 * 100 + 5) * 100 + 1 =
        // 20240501.
        return (year * 100 + month) * 100 + day;
    }

    /**
     * The day key, zero-padded "yyyy-MM-dd" such as "2024-05-01": events, weather and the scheme
     * map are looked up by it.
     */
    @Override
    public String toString() {
        // Month and day are padded to two digits; year is printed as is, so year 987 gives
        // "987-05-01".
        return year + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-"
                + (day < 10 ? "0" + day : String.valueOf(day));
    }

    /**
     * 一个标记：颜色和文字
     */
    public static class Scheme implements Serializable {
        private int schemeColor;
        private String scheme;

        /**
         * The no-argument constructor leaves the color 0 and the text null.
         */
        public Scheme() {
        }

        public Scheme(int schemeColor, String scheme) {
            this.schemeColor = schemeColor;
            this.scheme = scheme;
        }

        public int getSchemeColor() {
            return schemeColor;
        }

        public void setSchemeColor(int schemeColor) {
            this.schemeColor = schemeColor;
        }

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }
}
