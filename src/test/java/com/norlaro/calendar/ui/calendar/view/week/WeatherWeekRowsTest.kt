/*
 * Opens the calendar tab's week rows for the week of 2026-10-01 and checks what each day row
 * holds: weekday, date, lunar or holiday name, the day's events and the forecast. It also checks
 * that rows follow events inserted and forecasts posted while the week shows. Last, it checks that
 * the week-entrance reward-ad gate covers the weeks after today's.
 */
package com.norlaro.calendar.ui.calendar.view.week

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lucky.calendar.R
import com.norlaro.calendar.ui.calendar.CalendarTestSupport
import com.norlaro.calendar.ui.calendar.CalendarTestSupport.event
import com.norlaro.calendar.ui.calendar.bean.Weather15DayEvent
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import com.norlaro.calendar.ui.calendar.fragment.CalendarTabHost
import com.norlaro.calendar.ui.weather.bean.Daily
import com.norlaro.calendar.ui.weather.bean.Weather15DayBean
import kotlinx.android.synthetic.main.fragment_calendar.calendarWeekEntranceAdView
import kotlinx.android.synthetic.main.fragment_calendar.ctvWeek
import kotlinx.android.synthetic.main.fragment_calendar.flWeek
import kotlinx.android.synthetic.main.fragment_calendar.tvToday
import kotlinx.android.synthetic.main.fragment_calendar.weatherWeekViewPager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import weather.WeatherRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp")
class WeatherWeekRowsTest {
    @Before fun setUp() = CalendarTestSupport.setUpCalendarProvider()

    @Test fun theWeekRowsShowTheDaysWithTheirEventsAndWeather() {
        ScheduleRepository.insertEvent(event("升旗", "2026-10-01 07:00", "2026-10-01 08:00"))
        ScheduleRepository.insertEvent(event("看展", "2026-10-01 14:30", "2026-10-01 17:00"))
        val tab = CalendarTabHost()
        // Tapping the 1st first makes the week view open on that day's week.
        tab.tapDay(2026, 10, 1)
        tab.fragment.ctvWeek.performClick()
        tab.idle()
        assertEquals(View.VISIBLE, tab.fragment.flWeek.visibility)

        val pager = tab.fragment.weatherWeekViewPager
        // Pages carry their position as their tag; this picks the page on screen.
        val week = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.tag == pager.currentItem }
        val rows = week.findViewById<RecyclerView>(R.id.rv_weather_week)
        // Waits until the row for the 1st is bound.
        CalendarTestSupport.waitFor("the week's rows") { rows.findViewHolderForAdapterPosition(4) != null }
        fun row(position: Int) = rows.findViewHolderForAdapterPosition(position)!!.itemView
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

        // The week of Sunday 27 September; Thursday is National Day.
        assertEquals(listOf("周日", "9-27", "八月十七"), listOf(text(row(0), R.id.tvWeek), text(row(0), R.id.tvDate), text(row(0), R.id.tvLunarDate)))
        val nationalDay = row(4)
        // On a holiday the lunar line shows the holiday name.
        assertEquals(listOf("周四", "10-1", "国庆节"), listOf(text(nationalDay, R.id.tvWeek), text(nationalDay, R.id.tvDate), text(nationalDay, R.id.tvLunarDate)))
        val events = nationalDay.findViewById<LinearLayout>(R.id.clBottom)
        assertEquals(View.VISIBLE, events.visibility)
        assertEquals(
            listOf("升旗 (07:00)", "看展 (14:30)"),
            (0 until events.childCount).map { events.getChildAt(it).findViewById<TextView>(R.id.tv_marquee_content).text.toString() }
        )
        // Friday has no events, so its event area is gone.
        assertEquals(View.GONE, row(5).findViewById<View>(R.id.clBottom).visibility)
        // No forecast is known yet, so the temperature is empty.
        assertEquals("", text(nationalDay, R.id.tvTemperature))

        // An event added while the week shows joins its row.
        ScheduleRepository.insertEvent(event("烟花", "2026-10-01 20:00", "2026-10-01 21:00"))
        // No refresh is called here; the row is expected to pick up the insert on its own.
        CalendarTestSupport.waitFor("the new event") { row(4).findViewById<LinearLayout>(R.id.clBottom).childCount == 3 }

        // A forecast for the day shows once it is known.
        WeatherRepository.update(Weather15DayBean(dailys = arrayListOf(Daily(fxDate = "2026-10-01", tempMin = "15", tempMax = "24", iconDay = "100"))))
        // The forecast is stored first and then announced on EventBus; the row shows
        // tempMin~tempMax with a degree sign.
        EventBus.getDefault().post(Weather15DayEvent())
        tab.idle()
        CalendarTestSupport.waitFor("the forecast") { text(row(4), R.id.tvTemperature) == "15~24°" }

        // Past the week shown at the start (today's), the week rows are gated by the reward-ad view.
        tab.fragment.tvToday.performClick()
        tab.idle()
        // On today's week the gate stays hidden.
        assertEquals(View.GONE, tab.fragment.calendarWeekEntranceAdView.visibility)
        // Moving one page past today's week shows the gate.
        pager.currentItem = pager.currentItem + 1
        tab.idle()
        assertEquals(View.VISIBLE, tab.fragment.calendarWeekEntranceAdView.visibility)
    }
}
