/*
 * Checks EventDatePicker's wheels by dragging them with touch events and then confirming. The
 * picker is built with the range 2018-10-17 18:00 to 3000-10-17 18:00 and shown at a given time.
 * On confirm it calls back with a timestamp, which the callback formats into picked for the tests
 * to compare.
 */
package com.norlaro.calendar.ui.calendar.datepicker

import android.app.Dialog
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lucky.calendar.R
import com.mimelor.calendarview.event.util.DateFormatUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EventDatePickerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var picked = ""

    private fun picker() = EventDatePicker(activity, object : EventDatePicker.Callback {
        override fun onTimeSelected(timestamp: Long) {
            picked = DateFormatUtils.long2Str(timestamp, "yyyy-MM-dd HH:mm")
        }
    }, "2018-10-17 18:00", "3000-10-17 18:00")

    /** Drags a wheel by [rows] rows (up turns to later values) and lets go. */
    private fun drag(wheel: PickerView, rows: Float) {
        // Rows become pixels at 40 dp each, negative so that a positive count moves the finger up.
        // For example, 1 row at density 2 gives dy = -80, so the move reaches y 260 and the
        // release y 220.
        val dy = -rows * 40 * wheel.resources.displayMetrics.density
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 300f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 300f + dy / 2, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, 300f + dy, 0))
    }

    private fun confirm(dialog: Dialog) {
        dialog.findViewById<View>(R.id.tv_picker_confirm).performClick()
        // Idling lets the confirm click's main-thread work finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun turningTheWheelsPicksADateAndTime() {
        val picker = picker()
        picker.setCanShowPreciseTime(true)
        picker.show("2024-01-31 09:30")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val month = dialog.findViewById<PickerView>(R.id.dpv_event_month)
        val day = dialog.findViewById<PickerView>(R.id.dpv_event_day)
        val hour = dialog.findViewById<PickerView>(R.id.dpv_event_hour)
        assertEquals("31", day.getSelectedText())

        // January 31st turned to February keeps the month's last day; then one hour later.
        drag(month, 1f)
        // 2024 is a leap year, so the 31st clamps to the 29th.
        assertEquals("29", day.getSelectedText())
        // A drag of 1.6 rows settles two rows on, from 09 to 11, as the expected 11:30 shows.
        drag(hour, 1.6f)
        confirm(dialog)
        assertEquals("2024-02-29 11:30", picked)
        assertFalse(dialog.isShowing)
    }

    @Test fun theWheelsStayWithinTheRange() {
        val picker = picker()
        // Without looping, the wheels stop at their ends instead of wrapping round.
        picker.setScrollLoop(false)
        // 2017-05-01 is before the range, so the picker opens at the range's start.
        picker.show("2017-05-01 12:00")
        val dialog = ShadowDialog.getLatestDialog()
        // Opened at the range's start; the month wheel offers October to December of 2018 only.
        val month = dialog.findViewById<PickerView>(R.id.dpv_event_month)
        assertEquals("10", month.getSelectedText())
        drag(month, -1f)
        assertEquals("10", month.getSelectedText())
        drag(month, 5f)
        assertEquals("12", month.getSelectedText())
        confirm(dialog)
        // The day and time stay those of the range start; only the month moved.
        assertEquals("2018-12-17 18:00", picked)
    }
}
