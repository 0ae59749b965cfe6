/*
 * Adds events through EventDialog in the calendar tab and checks where they end up: the day list,
 * the provider's rows and the week rows. Each test sets up a fresh provider and marks the
 * add-event entrance unlocked, so the add button opens the dialog at once. It also taps
 * 2026-10-10, so the dialog starts on that day. The reminder and repeat pickers open as separate
 * dialog fragments on the activity, and the helpers below drive them through their list rows. The
 * locale and screen size are fixed so texts and layout match the assertions.
 */
package com.norlaro.calendar.ui.calendar.dialog

import android.provider.CalendarContract
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lucky.calendar.R
import com.mimelor.calendarview.event.CalendarEvent
import com.norlaro.calendar.libs.ad.usecase.entrance.AddEventRemainedEntranceAdView
import com.norlaro.calendar.ui.calendar.CalendarTestSupport
import com.norlaro.calendar.ui.calendar.fragment.CalendarTabHost
import kotlinx.android.synthetic.main.dialog_event.cl_reminders
import kotlinx.android.synthetic.main.dialog_event.cl_repeat
import kotlinx.android.synthetic.main.dialog_event.et_title
import kotlinx.android.synthetic.main.dialog_event.iv_save
import kotlinx.android.synthetic.main.dialog_event.tv_begin_event_time
import kotlinx.android.synthetic.main.dialog_event.tv_reminders
import kotlinx.android.synthetic.main.dialog_event.tv_repeat
import kotlinx.android.synthetic.main.fragment_calendar.ctvWeek
import kotlinx.android.synthetic.main.fragment_calendar.ivAddEvent
import kotlinx.android.synthetic.main.fragment_calendar.rvScheduleBirthday
import kotlinx.android.synthetic.main.fragment_calendar.weatherWeekViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp")
class EventDialogTest {
    private lateinit var tab: CalendarTabHost

    @Before fun setUp() {
        CalendarTestSupport.setUpCalendarProvider()
        // The add-event entrance was unlocked before (its reward ad watched).
        AddEventRemainedEntranceAdView.AddEventRemainedPrefs.setShown(true)
        tab = CalendarTabHost()
        tab.tapDay(2026, 10, 10)
    }

    private fun openDialog(): EventDialog {
        tab.fragment.ivAddEvent.performClick()
        tab.idle()
        // The dialog is added to the calendar fragment's child fragment manager under this tag.
        return tab.fragment.childFragmentManager.findFragmentByTag("EventDialog") as EventDialog
    }

    /** Opens a picker of the dialog through its row and taps the choice at [position]. */
    private fun choose(row: View, tag: String, listId: Int, position: Int) {
        row.performClick()
        tab.idle()
        // The pickers live in the activity's fragment manager, not in the calendar fragment's
        // child manager that holds EventDialog.
        val picker = tab.activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        val list = picker.requireView().findViewById<RecyclerView>(listId)
        // The row at position may not be laid out yet, so this waits for its view holder.
        CalendarTestSupport.waitFor("the $tag rows") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        tab.idle()
    }

    /** Adds an event through the dialog; gives what the dialog showed before saving. */
    private fun addEvent(title: String, remind: Int, repeat: Int): List<String> {
        val dialog = openDialog()
        dialog.et_title.setText(title)
        choose(dialog.cl_reminders, "RemindDialog", R.id.mRemindRecyclerView, remind)
        choose(dialog.cl_repeat, "RepeatDialog", R.id.mRepeatRecyclerView, repeat)
        // Read before saving, while the dialog still shows these texts.
        val shown = listOf(dialog.tv_reminders, dialog.tv_repeat, dialog.tv_begin_event_time).map { it.text.toString() }
        dialog.iv_save.performClick()
        tab.idle()
        assertEquals(null, tab.fragment.childFragmentManager.findFragmentByTag("EventDialog"))
        return shown
    }

    @Test fun twoEventsAddedOnADayShowOnThatDay() {
        // Reminder choice 3 is 10 minutes before and repeat choice 1 is daily, which are the texts
        // checked next.
        val shown = addEvent("晨跑", remind = 3, repeat = 1)
        assertEquals(listOf("提前10分钟", "每天"), shown.take(2))
        assertTrue(shown[2].startsWith("2026-10-10 "))
        // Choice 6 is 60 minutes before, with no repeat.
        addEvent("读书会", remind = 6, repeat = 0)

        CalendarTestSupport.waitFor("both events") { tab.fragment.rvScheduleBirthday.childCount == 2 }
        val rows = (0 until 2).map {
            tab.fragment.rvScheduleBirthday.getChildAt(it).findViewById<TextView>(R.id.tv_marquee_content).text.toString()
        }
        // Listed by their rule (the provider query sorts by RRULE): no repeat first.
        assertEquals(listOf("读书会", "晨跑"), rows.map { it.substringBefore(" (") })

        // Stored in the system calendar with the chosen rule and reminders.
        val stored = CalendarEvent.queryEvents().sortedBy { it.id.toLong() }
        assertEquals(listOf("FREQ=DAILY;WKST=SU", ""), stored.map { it.rrule })
        assertEquals(listOf(10, 60), stored.map { it.remindMinutes })
        // hasAlarm is 1 for both, since each chose a reminder.
        assertEquals(listOf(1, 1), stored.map { it.hasAlarm })

        // The week rows show them on Saturday the 10th.
        tab.fragment.ctvWeek.performClick()
        tab.idle()
        val pager = tab.fragment.weatherWeekViewPager
        // Pages are matched by a tag equal to their position, so this finds the page of the
        // current week.
        val week = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.tag == pager.currentItem }
        val days = week.findViewById<RecyclerView>(R.id.rv_weather_week)
        // Position 6 is Saturday: the week rows run from Sunday to Saturday, and 2026-10-10 is a
        // Saturday.
        CalendarTestSupport.waitFor("the week's rows") { days.findViewHolderForAdapterPosition(6) != null }
        val saturday = days.findViewHolderForAdapterPosition(6)!!.itemView
        assertEquals("10-10", saturday.findViewById<TextView>(R.id.tvDate).text.toString())
        val events = saturday.findViewById<LinearLayout>(R.id.clBottom)
        // The week cell lists the same texts, in the same order, as the day list.
        assertEquals(rows, (0 until events.childCount).map { events.getChildAt(it).findViewById<TextView>(R.id.tv_marquee_content).text.toString() })
    }

    @Test fun theDialogMadeAgainBySystemKeepsItsDay() {
        val dialog = openDialog()
        val shown = dialog.tv_begin_event_time.text.toString()
        // as after a rotation: the class and its saved arguments alone
        val again = EventDialog().apply { arguments = dialog.arguments }
        // A different tag keeps the new instance apart from the original, which is still added.
        again.show(tab.fragment.childFragmentManager, "EventDialog again")
        tab.idle()
        assertTrue(again.dialog!!.isShowing)
        assertEquals(shown, again.tv_begin_event_time.text.toString())
    }

    @Test fun anEmptyTitleIsRefused() {
        val dialog = openDialog()
        // A title of only spaces is expected to count as empty.
        dialog.et_title.setText("   ")
        dialog.iv_save.performClick()
        tab.idle()

        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.event_title_not_null), ShadowToast.getTextOfLatestToast())
        assertNotNull(tab.fragment.childFragmentManager.findFragmentByTag("EventDialog"))
        assertTrue(dialog.dialog!!.isShowing)
        // With no projection and no selection, any event row would count, and none may exist.
        val cursor = app.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!
        assertEquals(0, cursor.count)
        cursor.close()
    }
}
