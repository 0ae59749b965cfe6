/*
 * Sizes a CalendarView to 700 px wide, draws it once, taps the 15th of the current month and
 * expects the click listener to receive that date. The tap point comes from the grid: day 15's
 * cell index among the cells built for the month, seven columns and rows below the week bar. The
 * grid's cells may include days of neighbouring months.
 */
package com.mimelor.calendarview.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.util.CalendarUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalendarViewTest {
    @Test fun showsTheCurrentMonthAndReportsTheTappedDay() {
        val view = CalendarView(RuntimeEnvironment.getApplication())
        val today = java.util.Calendar.getInstance()
        val year = today[java.util.Calendar.YEAR]
        val month = today[java.util.Calendar.MONTH] + 1
        assertEquals(year to month, view.mMonthView.getYear() to view.mMonthView.getMonth())

        // With width exact and height unspecified, the view picks its own height; measuring,
        // laying out and drawing give the month view its size before any touch.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 700, view.measuredHeight)
        view.draw(Canvas(Bitmap.createBitmap(700, view.measuredHeight, Bitmap.Config.ARGB_8888)))

        var selected: Calendar? = null
        view.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {}
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                if (isClick) selected = calendar
            }
        })
        val index = CalendarUtil.initCalendarForMonthView(year, month, view.mDelegate).indexOfFirst { it.month == month && it.day == 15 }
        val density = view.resources.displayMetrics.density
        // 700 px over 7 columns is 100 px per cell, and +0.5 aims at the centre: index 17 gives
        // column 3 and x = 350.
        val x = (index % 7 + 0.5f) * 100
        // Row heights are in dp, so the sum is scaled by density to get pixels.
        val y = (MonthView.WEEK_BAR_HEIGHT_DP + (index / 7 + 0.5f) * MonthView.ITEM_HEIGHT_DP) * density
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        assertEquals(String.format("%d-%02d-15", year, month), selected.toString())
    }
}
