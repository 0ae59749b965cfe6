package com.mimelor.calendarview.bean;

import com.mimelor.calendarview.util.CalendarUtil;
import com.mimelor.calendarview.view.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历的共享状态：范围、周起始、选中日期、标记和监听，月视图与周视图共用一个
 */
public class CalendarViewDelegate {

    /**
     * Same numbering as java.util.Calendar.DAY_OF_WEEK: 1 Sunday, 2 Monday, 7 Saturday.
     */
    public static final int WEEK_START_WITH_SUN = 1;

    /**
     * The week start is fixed at Sunday, and every month page, week list and isSameWeek reads it
     * from here.
     */
    private final int mWeekStart = WEEK_START_WITH_SUN;

    /**
     * These bounds feed isInRange, the month-swipe limits and week numbering, where the min date's
     * week is week 1.
     */
    private final int mMinYear = 1900;
    private final int mMinYearMonth = 1;
    private final int mMinYearDay = 1;
    private final int mMaxYear = 2099;
    private final int mMaxYearMonth = 12;
    private final int mMaxYearDay = 31;

    /**
     * Today, with its lunar data, taken when the delegate is made.
     */
    private final Calendar mCurrentDate;

    /**
     * The day the user picked; starts as today.
     */
    public Calendar mSelectedCalendar;

    /**
     * The day whose week the week views show; starts as today.
     */
    public Calendar mIndexCalendar;

    /**
     * Marks by day key (Calendar.toString()), from CalendarView.setSchemeDate.
     */
    public Map<String, Calendar> mSchemeDatesMap = new HashMap<>();

    public CalendarView.OnCalendarSelectListener mCalendarSelectListener;

    public CalendarView.OnWeekChangeListener mWeekChangeListener;

    public CalendarView.OnYearChangeListener mYearChangeListener;

    public CalendarView.OnYearSelectListener mYearSelectListener;

    /**
     * Today is read once here, so it stays the same day for the life of the delegate.
     */
    public CalendarViewDelegate() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurrentDate = CalendarUtil.createCalendar(today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH), this);
        // createCalendar compared the new day against getCurrentDay while that was still null, so
        // the today flag is set here.
        mCurrentDate.setCurrentDay(true);
        // Selected, index and today start out as one shared object.
        mSelectedCalendar = mCurrentDate;
        mIndexCalendar = mCurrentDate;
    }

    public int getWeekStart() {
        return mWeekStart;
    }

    public Calendar getCurrentDay() {
        return mCurrentDate;
    }

    public int getMinYear() {
        return mMinYear;
    }

    public int getMinYearMonth() {
        return mMinYearMonth;
    }

    public int getMinYearDay() {
        return mMinYearDay;
    }

    public int getMaxYear() {
        return mMaxYear;
    }

    public int getMaxYearMonth() {
        return mMaxYearMonth;
    }

    public int getMaxYearDay() {
        return mMaxYearDay;
    }

    /**
     * Whether the day lies within the min and max dates.
     */
    public boolean isInRange(Calendar calendar) {
        // This packs the date as yyyymmdd, so 2024-03-05 becomes 20240305. Month and day are below
        // 100, so integer order is date order, and 20991231 fits in an int.
        int date = (calendar.getYear() * 100 + calendar.getMonth()) * 100 + calendar.getDay();
        return date >= (mMinYear * 100 + mMinYearMonth) * 100 + mMinYearDay
                && date <= (mMaxYear * 100 + mMaxYearMonth) * 100 + mMaxYearDay;
    }

    /**
     * Gives each day the marks the scheme map holds for its key, and clears them on days the map
     * lacks.
     */
    public void addSchemesFromMap(List<Calendar> calendars) {
        // A day absent from the map has its old marks cleared, so a page rebuilt after
        // setSchemeDate drops marks that were removed.
        for (Calendar calendar : calendars) {
            Calendar scheme = mSchemeDatesMap.get(calendar.toString());
            if (scheme != null) {
                calendar.mergeScheme(scheme);
            } else {
                calendar.clearScheme();
            }
        }
    }
}
