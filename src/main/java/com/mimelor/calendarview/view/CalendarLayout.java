package com.mimelor.calendarview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 日历外层布局：CalendarView 在上，内容在下
 * <p>
 * The month grid is always shown whole here (the week rows are the fragment's own pager), so the
 * layout is always expanded.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the calendar sits above the content.
        setOrientation(VERTICAL);
    }

    /**
     * Always true, so callers never see a collapsed state.
     */
    public boolean isExpand() {
        return true;
    }
}
