/*
 * Puts CalendarFragment into a plain AppCompatActivity under Robolectric and offers the steps the
 * calendar tests share. Construction commits the fragment synchronously and waits for the holiday
 * marks. tapDay shows a month by selecting its 1st, then taps a grid cell with real touch events
 * so the fragment's own click handling runs.
 */
package com.norlaro.calendar.ui.calendar.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.util.CalendarUtil
import com.norlaro.calendar.ui.calendar.CalendarTestSupport
import kotlinx.android.synthetic.main.fragment_calendar.calendarView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The calendar tab in a plain activity, as the main shell's pager shows it. */
class CalendarTabHost {
    val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val fragment = CalendarFragment.newInstance()

    init {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "calendar").commitNow()
        idle()
        // Tests read the holiday marks right after construction, so this waits until the scheme
        // map has entries.
        CalendarTestSupport.waitFor("the holiday marks") { fragment.calendarView.mDelegate.mSchemeDatesMap.isNotEmpty() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows the month of year-month (as a swipe or the week pager would) and taps day in the grid. */
    fun tapDay(year: Int, month: Int, day: Int): Calendar {
        val view = fragment.calendarView
        view.mDelegate.mSelectedCalendar = Calendar().apply { this.year = year; this.month = month; this.day = 1 }
        view.scrollToSelectCalendar()
        idle()
        // The cells are built the way the month view lays them out. Matching the month skips
        // neighbouring months' days that show the same number.
        val index = CalendarUtil.initCalendarForMonthView(year, month, view.mDelegate)
            .indexOfFirst { it.month == month && it.day == day }
        val density = view.resources.displayMetrics.density
        // The tap goes to the cell centre of a 7-column grid with 32 dp above the first row and 56
        // dp per row. For example, index 9 is column 2, row 1, so x = 2.5 × width / 7 and y = (32
        // + 1.5 × 56) dp = 116 dp times density.
        val x = (index % 7 + 0.5f) * view.width / 7
        val y = (32 + (index / 7 + 0.5f) * 56) * density
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        return view.mDelegate.mSelectedCalendar
    }
}
