package com.norlaro.calendar.ui.calendar.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lucky.calendar.R
import com.norlaro.calendar.ui.calendar.CalendarTestSupport
import com.norlaro.calendar.ui.calendar.CalendarTestSupport.event
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import kotlinx.android.synthetic.main.fragment_calendar.calendarView
import kotlinx.android.synthetic.main.fragment_calendar.rvScheduleBirthday
import kotlinx.android.synthetic.main.fragment_calendar.tvMonth
import kotlinx.android.synthetic.main.fragment_calendar.tvToday
import kotlinx.android.synthetic.main.fragment_calendar.tvYear
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp")
class CalendarFragmentTest {
    @Before fun setUp() = CalendarTestSupport.setUpCalendarProvider()

    private fun rowTexts(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_marquee_content).text.toString()
    }

    @Test fun theMonthShowsLunarDaysAndHolidayMarksAndTheTappedDaysEvents() {
        ScheduleRepository.insertEvent(event("加班", "2026-10-10 09:30", "2026-10-10 18:00"))
        ScheduleRepository.insertEvent(event("聚餐", "2026-10-10 19:00", "2026-10-10 21:00"))
        val tab = CalendarTabHost()
        val fragment = tab.fragment
        // The native ad under the month grid.
        CalendarTestSupport.waitFor("the month ad") { fragment.calendarView.adLayout.childCount > 0 }

        // National Day is a day off (休) and shows its name; the 2nd is lunar 八月廿二; 30 September
        // is a plain working day; the 10th is a make-up work day (班).
        val nationalDay = tab.tapDay(2026, 10, 1)
        // Pairs compare two values in one assertion.
        assertEquals("2026-10-01" to "休", nationalDay.toString() to nationalDay.scheme)
        assertEquals("国庆节", nationalDay.lunar)
        assertEquals("2026年" to "10月", fragment.tvYear.text.toString() to fragment.tvMonth.text.toString())
        val second = tab.tapDay(2026, 10, 2)
        // Lunar day 廿二 of lunar month 8.
        assertEquals("廿二" to 8, second.lunar to second.lunarCalendar.month)
        assertEquals("休", second.scheme)
        val workday = tab.tapDay(2026, 9, 30)
        // A plain working day has no scheme mark at all.
        assertEquals("二十" to false, workday.lunar to workday.hasScheme())
        assertEquals("班", tab.tapDay(2026, 10, 10).scheme)
        // Days of other years are marked from the same file: the Spring Festival of 2024.
        assertEquals("休", tab.tapDay(2024, 2, 10).scheme)

        // The tapped day lists its events.
        tab.tapDay(2026, 10, 10)
        CalendarTestSupport.waitFor("the day's events") { fragment.rvScheduleBirthday.childCount == 2 }
        // Each row shows the title and its start time, listed by start time.
        assertEquals(listOf("加班 (09:30)", "聚餐 (19:00)"), rowTexts(fragment.rvScheduleBirthday))

        // The today button goes back to today's month.
        fragment.tvToday.performClick()
        tab.idle()
        val today = java.util.Calendar.getInstance()
        // java.util.Calendar counts months from 0, hence the + 1.
        assertEquals(today[java.util.Calendar.MONTH] + 1, fragment.calendarView.mDelegate.mSelectedCalendar.month)
        assertEquals(today[java.util.Calendar.DAY_OF_MONTH], fragment.calendarView.mDelegate.mSelectedCalendar.day)
        assertEquals(View.VISIBLE, fragment.calendarView.visibility)
    }

    @Test fun theTabsAndTheListWorkOnceTheViewIsMadeAgain() {
        ScheduleRepository.insertEvent(event("加班", "2026-10-10 09:30", "2026-10-10 18:00"))
        val tab = CalendarTabHost()
        val fragment = tab.fragment
        // year, week, then month: the month shows its year again
        for (id in listOf(R.id.ctvYear, R.id.ctvWeek, R.id.ctvMonth)) {
            fragment.requireView().findViewById<View>(id).performClick()
            tab.idle()
        }
        assertEquals(View.VISIBLE, fragment.tvYear.visibility)

        // the view gone (the tab on the back stack), then made again
        tab.activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Detaching destroys the view; the fragment must leave EventBus along with it.
        assertFalse(EventBus.getDefault().isRegistered(fragment))
        tab.activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        tab.idle()
        tab.tapDay(2026, 10, 10)
        // The list belongs to the new view, so this waits for that view to fill it.
        CalendarTestSupport.waitFor("the day's event in the new view") { fragment.rvScheduleBirthday.childCount == 1 }
        assertEquals(listOf("加班 (09:30)"), rowTexts(fragment.rvScheduleBirthday))
    }
}
