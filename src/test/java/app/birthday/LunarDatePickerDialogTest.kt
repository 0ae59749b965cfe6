package app.birthday

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lucky.calendar.R
import com.mimelor.calendarview.event.util.DateFormatUtils
import com.mimelor.calendarview.util.LunarUtil
import com.norlaro.calendar.ui.calendar.datepicker.PickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LunarDatePickerDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var confirmed: Pair<String, Boolean>? = null
    /**
     * Stores the confirmed date as yyyy-MM-dd and whether it is solar; in lunar form the fields
     * hold the lunar year, month and day.
     */
    private val picker = LunarDatePickerDialog(activity) { millis, isSolar ->
        confirmed = DateFormatUtils.long2Str(millis, "yyyy-MM-dd") to isSolar
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(solarDate: String, isSolar: Boolean) {
        // showDialog takes the day as epoch millis written out as a decimal string.
        picker.showDialog(DateFormatUtils.str2Long(solarDate, "yyyy-MM-dd").toString(), isSolar)
        idle()
    }

    /**
     * Always the newest dialog, so after the picker reopens its fresh views are found.
     */
    private fun view(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    private fun wheel(id: Int) = view(id) as PickerView

    private fun confirm(): Pair<String, Boolean> {
        view(R.id.tvConfirm).performClick()
        idle()
        // Fails the test if the confirm button did not call back.
        return confirmed!!
    }

    /** Drags a wheel [rows] rows on (up turns to later values) and lets go. */
    private fun drag(wheel: PickerView, rows: Int) {
        // Treats a row as a fifth of the wheel's height: a 500 px wheel dragged 2 rows moves the
        // finger 200 px up.
        val dy = -rows * wheel.height / 5f
        // A down and an up 20 ms apart at the same x, with no moves in between.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 300f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, 300f + dy, 0))
        idle()
    }

    /** Confirmed lunar values sit in the date's fields; LunarUtil takes them back to the solar day. */
    private fun solarOf(lunarFields: String): String {
        val (y, m, d) = lunarFields.split("-").map { it.toInt() }
        // The leap flag is false, so this maps only ordinary months; a leap month's fields would
        // land on the ordinary month.
        val solar = LunarUtil.lunarToSolar(y, m, d, false)
        return String.format("%04d-%02d-%02d", solar[0], solar[1], solar[2])
    }

    @Test fun aLunarDateGoesRoundTheWheelsAndBack() {
        // Mid-Autumn 1990 (eighth month, 15th; the year's leap month is the fifth) fell on 3 October.
        open("1990-10-03", false)
        assertEquals("一九九〇", wheel(R.id.dpv_year).getSelectedText())
        assertEquals("八", wheel(R.id.dpv_month).getSelectedText())
        assertEquals("十五", wheel(R.id.dpv_day).getSelectedText())
        // Confirming in lunar form hands back the lunar fields together with false.
        assertEquals("1990-08-15" to false, confirm())
        assertEquals("1990-10-03", solarOf("1990-08-15"))

        // The Lantern Festival of 2023 (first month, 15th, before that year's leap second month) was 5 February.
        open("2023-02-05", false)
        assertEquals("正", wheel(R.id.dpv_month).getSelectedText())
        assertEquals("2023-01-15" to false, confirm())
        assertEquals("2023-02-05", solarOf("2023-01-15"))
    }

    @Test fun theSwitchAndTheWheelsChangeTheDate() {
        // Mid-Autumn 2024 was 17 September; shown in solar form first.
        open("2024-09-17", true)
        // The solar wheels show two-digit months.
        assertEquals("09", wheel(R.id.dpv_month).getSelectedText())
        // To the lunar calendar: eighth month, 15th; one month on is the ninth month's 15th.
        view(R.id.data_switch_button).performClick()
        idle()
        assertEquals("八", wheel(R.id.dpv_month).getSelectedText())
        drag(wheel(R.id.dpv_month), 1)
        assertEquals("九", wheel(R.id.dpv_month).getSelectedText())
        assertEquals("2024-09-15" to false, confirm())
        // Confirming also dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Back to solar: the ninth lunar month's 15th of 2024 is 17 October.
        open("2024-09-17", false)
        drag(wheel(R.id.dpv_month), 1)
        view(R.id.data_switch_button).performClick()
        idle()
        assertEquals("10", wheel(R.id.dpv_month).getSelectedText())
        assertEquals("17", wheel(R.id.dpv_day).getSelectedText())
        assertEquals("2024-10-17" to true, confirm())

        // 2023's leap second month follows its second month: its 15th was 5 April (not 6 March).
        open("2023-02-05", false)
        // Two rows on from 正 passes 二 and stops on 闰二, since the leap month comes right after its
        // month on the wheel.
        drag(wheel(R.id.dpv_month), 2)
        assertEquals("闰二", wheel(R.id.dpv_month).getSelectedText())
        view(R.id.data_switch_button).performClick()
        idle()
        assertEquals("04", wheel(R.id.dpv_month).getSelectedText())
        assertEquals("05", wheel(R.id.dpv_day).getSelectedText())
    }
}
