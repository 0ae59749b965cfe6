/*
 * Shows one year's twelve months in a grid of four rows and three columns that fills the view,
 * circling the month of the delegate's selected day and coloring today's month. mYear is kept
 * inside the delegate's min and max years by setYear, which the owner calls before showing the
 * view. A tap reports the year and month under it through OnYearListener.onMonthClick; a
 * horizontal swipe moves mYear by one year, redraws and reports onYearChange.
 */
package com.mimelor.calendarview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lucky.calendar.R;
import com.mimelor.calendarview.bean.Calendar;
import com.mimelor.calendarview.bean.CalendarViewDelegate;

/**
 * 年份选择：一年的 12 个月排成 4 行 3 列；点击选月，左右滑动换年
 */
final class YearView extends View {

    /**
     * Three columns by four rows gives exactly twelve cells, one per month.
     */
    private static final int COLUMN_COUNT = 3;
    private static final int ROW_COUNT = 4;

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int CURRENT_MONTH_TEXT_COLOR = 0xFFFF4545;
    private static final int SELECTED_COLOR = 0xFF2BADFF;

    interface OnYearListener {
        void onYearChange(int year);

        void onMonthClick(int year, int month);
    }

    private final CalendarViewDelegate mDelegate;
    private final OnYearListener mListener;
    private final float mDensity;
    private final int mTouchSlop;

    private final Paint mMonthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stays 0 until setYear is first called.
     */
    private int mYear;

    private float mDownX;
    private float mDownY;

    YearView(Context context, CalendarViewDelegate delegate, OnYearListener listener) {
        super(context);
        mDelegate = delegate;
        mListener = listener;
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMonthPaint.setTextAlign(Paint.Align.CENTER);
        mMonthPaint.setTextSize(17 * mDensity);
        mSelectedPaint.setColor(SELECTED_COLOR);
    }

    void setYear(int year) {
        // Clamps to the delegate's range: with a max year of 2099, 2200 becomes 2099.
        mYear = Math.max(mDelegate.getMinYear(), Math.min(mDelegate.getMaxYear(), year));
        invalidate();
    }

    int getYear() {
        return mYear;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMN_COUNT;
        float cellHeight = getHeight() / (float) ROW_COUNT;
        Calendar today = mDelegate.getCurrentDay();
        Calendar selected = mDelegate.mSelectedCalendar;
        for (int month = 1; month <= 12; month++) {
            // Month 5 lands in column 1 and row 1, the middle of the second row.
            float cx = ((month - 1) % COLUMN_COUNT + 0.5f) * cellWidth;
            float cy = ((month - 1) / COLUMN_COUNT + 0.5f) * cellHeight;
            // Only the selected day's month in the shown year is circled; a null selection circles
            // nothing.
            boolean isSelected = selected != null && selected.getYear() == mYear && selected.getMonth() == month;
            if (isSelected) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) / 3, mSelectedPaint);
            }
            boolean isCurrent = today.getYear() == mYear && today.getMonth() == month;
            mMonthPaint.setColor(isSelected ? Color.WHITE : isCurrent ? CURRENT_MONTH_TEXT_COLOR : TEXT_COLOR);
            // The label comes from a format string resource given the month number.
            canvas.drawText(getResources().getString(R.string.calendarview_month, month), cx,
                    cy - (mMonthPaint.ascent() + mMonthPaint.descent()) / 2, mMonthPaint);
        }
    }

    /**
     * A short touch picks the month under it; a mostly horizontal drag turns the year within the
     * delegate's range.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // Same thresholds as the month grid: over three slops and mostly horizontal;
                // dragging left goes to the next year.
                if (Math.abs(dx) > 3 * mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    int year = mYear + (dx < 0 ? 1 : -1);
                    // At the range edge the swipe is ignored and no callback fires.
                    if (year >= mDelegate.getMinYear() && year <= mDelegate.getMaxYear()) {
                        setYear(year);
                        mListener.onYearChange(year);
                    }
                } else if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop
                        && getWidth() > 0 && getHeight() > 0) {
                    // Math.min keeps a touch on the right or bottom edge in the last column or
                    // row. Example: a 900 by 1200 view touched at (650, 700) gives column 2, row
                    // 2, month 9.
                    int column = Math.min(COLUMN_COUNT - 1, (int) (event.getX() / (getWidth() / (float) COLUMN_COUNT)));
                    int row = Math.min(ROW_COUNT - 1, (int) (event.getY() / (getHeight() / (float) ROW_COUNT)));
                    mListener.onMonthClick(mYear, row * COLUMN_COUNT + column + 1);
                }
                return true;
            default:
                return true;
        }
    }
}
