package com.mimelor.calendarview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mimelor.calendarview.bean.Calendar;
import com.mimelor.calendarview.bean.CalendarViewDelegate;
import com.mimelor.calendarview.util.CalendarUtil;
import com.mimelor.calendarview.util.LunarCalendar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历控件：月视图（下方是广告位）和年份选择
 * <p>
 * Selection, marks and listeners live in mDelegate, which the week pager shares.
 */
public class CalendarView extends FrameLayout {

    /**
     * 日期选中监听
     */
    public interface OnCalendarSelectListener {
        /**
         * A day outside the delegate's min and max dates was picked; the selection stays.
         */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * @param isClick true when the user tapped the day, false when the view moved to it
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /**
     * The year shown by the year selection changed.
     */
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * The selected day moved to another week; weekCalendars are that week's 7 days.
     */
    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    /**
     * A month was picked in the year selection, which then closed.
     */
    public interface OnYearSelectListener {
        void onYearSelect(int year);
    }

    public final CalendarViewDelegate mDelegate;

    final MonthView mMonthView;

    private final LinearLayout mMonthLayout;

    private final FrameLayout mAdLayout;

    private final YearView mYearView;

    /**
     * The last day given to the select listener, so scrollToSelectCalendar does not report the day
     * the user just tapped a second time.
     */
    private Calendar mNotifiedCalendar;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must run before the delegate is made, because its constructor builds today through
        // setupLunarCalendar, which reads the lunar texts.
        LunarCalendar.init(context);
        mDelegate = new CalendarViewDelegate();

        mMonthView = new MonthView(context, mDelegate, new MonthView.OnMonthListener() {
            @Override
            public void onDayClick(Calendar calendar) {
                selectCalendar(calendar, true);
            }

            @Override
            public void onMonthSwipe(int offset) {
                // Months are indexed as year * 12 + month - 1. For 2024-12 plus 1 this gives
                // 24300, which is 2025-01.
                int index = mMonthView.getYear() * 12 + mMonthView.getMonth() - 1 + offset;
                // A swipe past the min or max month is dropped without any callback.
                if (index >= mDelegate.getMinYear() * 12 + mDelegate.getMinYearMonth() - 1
                        && index <= mDelegate.getMaxYear() * 12 + mDelegate.getMaxYearMonth() - 1) {
                    selectCalendar(getMonthCalendar(index / 12, index % 12 + 1), false);
                }
            }
        });
        mAdLayout = new FrameLayout(context);
        mMonthLayout = new LinearLayout(context);
        mMonthLayout.setOrientation(LinearLayout.VERTICAL);
        // The month grid and the ad frame stack vertically.
        mMonthLayout.addView(mMonthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMonthLayout.addView(mAdLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMonthLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the month layout, so it draws on top when shown.
        mYearView = new YearView(context, mDelegate, new YearView.OnYearListener() {
            @Override
            public void onYearChange(int year) {
                if (mDelegate.mYearChangeListener != null) {
                    mDelegate.mYearChangeListener.onYearChange(year);
                }
            }

            @Override
            public void onMonthClick(int year, int month) {
                // The month layout is visible again before the select listener runs, and the year
                // listener runs last.
                closeYearSelectLayout();
                selectCalendar(getMonthCalendar(year, month), false);
                if (mDelegate.mYearSelectListener != null) {
                    mDelegate.mYearSelectListener.onYearSelect(year);
                }
            }
        });
        mYearView.setVisibility(GONE);
        addView(mYearView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        Calendar selected = mDelegate.mSelectedCalendar;
        // This only shows today's month. No listener runs during construction.
        mMonthView.setMonth(selected.getYear(), selected.getMonth());
    }

    public int getCurYear() {
        return mDelegate.getCurrentDay().getYear();
    }

    public int getCurMonth() {
        return mDelegate.getCurrentDay().getMonth();
    }

    public int getCurDay() {
        return mDelegate.getCurrentDay().getDay();
    }

    /**
     * The empty frame under the month grid, for an ad.
     */
    public FrameLayout getAdLayout() {
        return mAdLayout;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.mCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mDelegate.mYearChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mDelegate.mWeekChangeListener = listener;
    }

    public void setOnYearSelectListener(OnYearSelectListener listener) {
        mDelegate.mYearSelectListener = listener;
    }

    /**
     * Marks by day key (Calendar.toString()); null removes all marks.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        // The map is copied, so later changes to the caller's map do not reach the marks until it
        // is set again.
        mDelegate.mSchemeDatesMap = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        // Only the current page is refreshed. Other months take their marks when setMonth builds
        // them.
        mMonthView.updateScheme();
    }

    /**
     * Shows the months of year in place of the month grid.
     */
    public void showYearSelectLayout(int year) {
        mYearView.setYear(year);
        mYearView.setVisibility(VISIBLE);
        // INVISIBLE, not GONE, so the view keeps the month grid's height.
        mMonthLayout.setVisibility(INVISIBLE);
    }

    public void closeYearSelectLayout() {
        mYearView.setVisibility(GONE);
        mMonthLayout.setVisibility(VISIBLE);
    }

    /**
     * Goes to today's month and selects today.
     */
    public void scrollToCurrent() {
        // Goes through selectCalendar, so the range check, select listener and week listener all
        // apply.
        selectCalendar(mDelegate.getCurrentDay(), false);
    }

    /**
     * Goes to the month of mDelegate.mSelectedCalendar, which the week pager may have changed, and
     * reports it unless it was the last day reported. The week listener is not called: the week is
     * already the caller's.
     */
    public void scrollToSelectCalendar() {
        Calendar selected = mDelegate.mSelectedCalendar;
        if (selected == null) {
            return;
        }
        // The grid turns to the day's month first, so find sees the day on the page.
        Calendar calendar = showMonthOf(selected);
        // The pager's object is replaced by the grid's copy, which carries lunar data and marks.
        mDelegate.mSelectedCalendar = calendar;
        mDelegate.mIndexCalendar = calendar;
        mMonthView.invalidate();
        // mNotifiedCalendar starts as null, so the first call always reports.
        if (!calendar.equals(mNotifiedCalendar)) {
            notifySelect(calendar, false);
        }
    }

    /**
     * The day a month page selects when turned to: today in today's month, otherwise the 1st.
     */
    private Calendar getMonthCalendar(int year, int month) {
        Calendar today = mDelegate.getCurrentDay();
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        // Today in today's month, otherwise day 1.
        calendar.setDay(today.getYear() == year && today.getMonth() == month ? today.getDay() : 1);
        return calendar;
    }

    private void selectCalendar(Calendar calendar, boolean isClick) {
        // A day out of range leaves the selection and the page unchanged.
        if (!mDelegate.isInRange(calendar)) {
            if (mDelegate.mCalendarSelectListener != null) {
                mDelegate.mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        // The old day is kept only to decide whether the week listener runs.
        Calendar old = mDelegate.mSelectedCalendar;
        Calendar selected = showMonthOf(calendar);
        mDelegate.mSelectedCalendar = selected;
        mDelegate.mIndexCalendar = selected;
        mMonthView.invalidate();
        notifySelect(selected, isClick);
        // The first selection, with no old day, always counts as a week change.
        if (mDelegate.mWeekChangeListener != null && (old == null || !isSameWeek(old, selected))) {
            mDelegate.mWeekChangeListener.onWeekChange(CalendarUtil.getWeekCalendars(selected, mDelegate));
        }
    }

    /**
     * Turns the grid to calendar's month (a tapped day of the next or previous month turns it too)
     * and returns the grid's own copy of that day.
     */
    private Calendar showMonthOf(Calendar calendar) {
        // The page is rebuilt only on a month change, so find keeps returning the same day
        // objects.
        if (calendar.getYear() != mMonthView.getYear() || calendar.getMonth() != mMonthView.getMonth()) {
            mMonthView.setMonth(calendar.getYear(), calendar.getMonth());
        }
        return mMonthView.find(calendar);
    }

    private void notifySelect(Calendar calendar, boolean isClick) {
        // This is recorded even without a listener, so scrollToSelectCalendar can skip a repeat.
        mNotifiedCalendar = calendar;
        if (mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private boolean isSameWeek(Calendar a, Calendar b) {
        int weekStart = mDelegate.getWeekStart();
        // The same week number from the min date means the same row under weekStart.
        return CalendarUtil.getWeekFromCalendarStartWithMinCalendar(a, mDelegate.getMinYear(), mDelegate.getMinYearMonth(), mDelegate.getMinYearDay(), weekStart)
                == CalendarUtil.getWeekFromCalendarStartWithMinCalendar(b, mDelegate.getMinYear(), mDelegate.getMinYearMonth(), mDelegate.getMinYearDay(), weekStart);
    }
}
