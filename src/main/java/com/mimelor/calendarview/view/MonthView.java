/*
 * Draws one month page: a week-name bar, then six rows of seven cells filled from the day list
 * that setMonth gets from CalendarUtil, each showing the Gregorian day, its lunar or festival
 * label and an optional mark. The selected day is read from the shared delegate at draw time, so
 * changing the delegate's selection and invalidating is enough to move the circle. setMonth must
 * run before drawing or touch handling, since onDraw, find and getCalendarAt all read mItems.
 * Touches become OnMonthListener callbacks, and range checks are left to the listener.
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
import com.mimelor.calendarview.util.CalendarUtil;

import java.util.List;

/**
 * 月视图：星期栏和 6 行日期，每天画公历日、农历文字和标记；点击选日，左右滑动换月
 */
final class MonthView extends View {

    /**
     * Sizes are in dp and multiplied by mDensity where used; with density 2 the bar is 64 px tall.
     */
    static final int WEEK_BAR_HEIGHT_DP = 32;

    static final int ITEM_HEIGHT_DP = 56;

    /**
     * The page is always six rows tall, whatever the month needs.
     */
    private static final int ROW_COUNT = 6;

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int LUNAR_TEXT_COLOR = 0xFF999999;
    private static final int OTHER_MONTH_TEXT_COLOR = 0xFFCCCCCC;
    private static final int CURRENT_DAY_TEXT_COLOR = 0xFFFF4545;
    private static final int SELECTED_COLOR = 0xFF2BADFF;

    interface OnMonthListener {
        void onDayClick(Calendar calendar);

        /**
         * offset is 1 for the next month, -1 for the previous one.
         */
        void onMonthSwipe(int offset);
    }

    private final CalendarViewDelegate mDelegate;
    private final OnMonthListener mListener;
    private final String[] mWeekNames;
    private final float mDensity;
    private final int mTouchSlop;

    /**
     * Paints are reused on every draw; drawDay sets the colors for each day before its drawText
     * calls.
     */
    private final Paint mWeekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mYear;
    private int mMonth;
    private List<Calendar> mItems;

    /**
     * Position of ACTION_DOWN, compared with ACTION_UP to tell a tap from a swipe.
     */
    private float mDownX;
    private float mDownY;

    MonthView(Context context, CalendarViewDelegate delegate, OnMonthListener listener) {
        super(context);
        mDelegate = delegate;
        mListener = listener;
        mWeekNames = context.getResources().getStringArray(R.array.calendarview_week);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mWeekPaint.setTextAlign(Paint.Align.CENTER);
        mWeekPaint.setTextSize(13 * mDensity);
        mWeekPaint.setColor(LUNAR_TEXT_COLOR);
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setTextSize(17 * mDensity);
        mDayPaint.setFakeBoldText(true);
        mLunarPaint.setTextAlign(Paint.Align.CENTER);
        mLunarPaint.setTextSize(10 * mDensity);
        mSelectedPaint.setColor(SELECTED_COLOR);
        mSchemeTextPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeTextPaint.setTextSize(9 * mDensity);
        mSchemeTextPaint.setColor(Color.WHITE);
    }

    /**
     * Shows the 42 days of the month's page, with marks from the delegate's scheme map.
     */
    void setMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems = CalendarUtil.initCalendarForMonthView(year, month, mDelegate);
        invalidate();
    }

    int getYear() {
        return mYear;
    }

    int getMonth() {
        return mMonth;
    }

    /**
     * The page's own day equal to calendar (with lunar data and marks), or null when the page does
     * not show it.
     */
    Calendar find(Calendar calendar) {
        int index = mItems.indexOf(calendar);
        return index < 0 ? null : mItems.get(index);
    }

    void updateScheme() {
        // Re-applies the delegate's marks to the days already on the page without rebuilding the
        // list.
        mDelegate.addSchemesFromMap(mItems);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: density 2 gives (32 + 6 × 56) × 2 = 736 px, which resolveSize shrinks only if
        // the parent's limit is smaller.
        int height = (int) ((WEEK_BAR_HEIGHT_DP + ROW_COUNT * ITEM_HEIGHT_DP) * mDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a width of 1080 px gives cells about 154 px wide.
        float cellWidth = getWidth() / 7f;
        float weekBarHeight = WEEK_BAR_HEIGHT_DP * mDensity;
        float itemHeight = ITEM_HEIGHT_DP * mDensity;
        // Example: a week start of 2 gives name indices 1 to 6, then 0 for the last cell.
        for (int i = 0; i < 7; i++) {
            // The bar starts on the week start day; the names start on Sunday.
            String name = mWeekNames[(mDelegate.getWeekStart() - 1 + i) % 7];
            // Subtracting the average of ascent and descent from the bar's middle centers the
            // glyphs vertically.
            canvas.drawText(name, (i + 0.5f) * cellWidth, weekBarHeight / 2 - (mWeekPaint.ascent() + mWeekPaint.descent()) / 2, mWeekPaint);
        }
        for (int i = 0; i < mItems.size(); i++) {
            // Item i sits in column i % 7 and row i / 7, so item 9 is column 2 of the second row.
            float cx = (i % 7 + 0.5f) * cellWidth;
            float top = weekBarHeight + (i / 7) * itemHeight;
            // The radius is half the smaller cell side so the selection circle fits inside the
            // cell.
            drawDay(canvas, mItems.get(i), cx, top, Math.min(cellWidth, itemHeight) / 2);
        }
    }

    private void drawDay(Canvas canvas, Calendar calendar, float cx, float top, float radius) {
        float cy = top + (ITEM_HEIGHT_DP * mDensity) / 2;
        boolean isSelected = calendar.equals(mDelegate.mSelectedCalendar);
        boolean isInMonth = calendar.getMonth() == mMonth;
        if (isSelected) {
            canvas.drawCircle(cx, cy, radius - 2 * mDensity, mSelectedPaint);
        }
        // Color priority: selected, then other month, then today, then the default.
        int dayColor = isSelected ? Color.WHITE : !isInMonth ? OTHER_MONTH_TEXT_COLOR
                : calendar.isCurrentDay() ? CURRENT_DAY_TEXT_COLOR : TEXT_COLOR;
        mDayPaint.setColor(dayColor);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, cy - 2 * mDensity, mDayPaint);

        // A null or empty festival counts as none.
        boolean isFestival = calendar.getGregorianFestival() != null && calendar.getGregorianFestival().length() != 0;
        mLunarPaint.setColor(isSelected ? Color.WHITE : !isInMonth ? OTHER_MONTH_TEXT_COLOR
                : isFestival ? CURRENT_DAY_TEXT_COLOR : LUNAR_TEXT_COLOR);
        canvas.drawText(calendar.getLunar(), cx, cy + mLunarPaint.getTextSize() + 2 * mDensity, mLunarPaint);

        if (calendar.hasScheme()) {
            // The mark sits in a small circle at the top right of the day.
            float markRadius = 7 * mDensity;
            // The mark sits 0.7 radius right of the cell center, inside the selection circle's
            // span.
            float markX = cx + radius * 0.7f;
            float markY = top + markRadius + 2 * mDensity;
            mSchemePaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(markX, markY, markRadius, mSchemePaint);
            canvas.drawText(calendar.getScheme(), markX,
                    markY - (mSchemeTextPaint.ascent() + mSchemeTextPaint.descent()) / 2, mSchemeTextPaint);
        }
    }

    /**
     * A short touch picks the day under it; a mostly horizontal drag turns the month.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true here is what makes the view receive the later ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // A swipe needs horizontal travel over three touch slops and larger than the
                // vertical; dragging left gives +1, the next month. Example: slop 16, dx -60, dy
                // 10 gives +1.
                if (Math.abs(dx) > 3 * mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mListener.onMonthSwipe(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    Calendar calendar = getCalendarAt(event.getX(), event.getY());
                    if (calendar != null) {
                        mListener.onDayClick(calendar);
                    }
                }
                return true;
            default:
                // Consuming every event keeps the gesture coming to this view.
                return true;
        }
    }

    private Calendar getCalendarAt(float x, float y) {
        float gridY = y - WEEK_BAR_HEIGHT_DP * mDensity;
        // Touches in the week bar or outside the width pick nothing.
        if (gridY < 0 || x < 0 || x >= getWidth()) {
            return null;
        }
        // Example: density 2, width 1080, touch at (500, 200) gives gridY 136, row 1, column 3,
        // index 10.
        int row = (int) (gridY / (ITEM_HEIGHT_DP * mDensity));
        int column = (int) (x / (getWidth() / 7f));
        int index = row * 7 + column;
        // Rows past the list, such as a touch below the page, return null.
        return index < mItems.size() ? mItems.get(index) : null;
    }
}
