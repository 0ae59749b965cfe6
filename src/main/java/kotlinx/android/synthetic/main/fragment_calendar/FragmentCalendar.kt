/*
 * Extension properties give any Fragment the calendar page's views by id, and each read looks the
 * view up again. They use view!!, so they throw NullPointerException when the fragment has no
 * view. Each type, from the calendar library or the app's own views, is fixed only by the type
 * argument of its call.
 */
package kotlinx.android.synthetic.main.fragment_calendar

// The views of layout fragment_calendar by id, as the Kotlin Android Extensions plugin gave them to a Fragment.

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mimelor.calendarview.view.CalendarLayout
import com.mimelor.calendarview.view.CalendarView
import com.norlaro.calendar.libs.ad.usecase.entrance.CalendarWeekEntranceAdView
import com.norlaro.calendar.ui.calendar.view.CalendarTitleView
import com.norlaro.calendar.ui.calendar.view.TitleYearView
import com.norlaro.calendar.ui.calendar.view.week.WeatherWeekViewPager

/**
 * Every access repeats the lookup, so code that touches one view many times may keep it in a
 * local.
 */
val Fragment.titleYearView get() = view!!.findViewById<TitleYearView>(R.id.titleYearView)
val Fragment.tvYear get() = view!!.findViewById<TextView>(R.id.tvYear)
val Fragment.tvMonth get() = view!!.findViewById<TextView>(R.id.tvMonth)
val Fragment.tvToday get() = view!!.findViewById<TextView>(R.id.tvToday)
val Fragment.ivAddEvent get() = view!!.findViewById<TextView>(R.id.ivAddEvent)
val Fragment.ctvYear get() = view!!.findViewById<CalendarTitleView>(R.id.ctvYear)
val Fragment.ctvMonth get() = view!!.findViewById<CalendarTitleView>(R.id.ctvMonth)
val Fragment.ctvWeek get() = view!!.findViewById<CalendarTitleView>(R.id.ctvWeek)
/**
 * CalendarLayout and the CalendarView below come from the com.mimelor.calendarview library.
 */
val Fragment.calendarLayout get() = view!!.findViewById<CalendarLayout>(R.id.calendarLayout)
val Fragment.calendarView get() = view!!.findViewById<CalendarView>(R.id.calendarView)
/**
 * flWeek and weatherWeekViewPager are separate ids: one is a FrameLayout, the other the app's
 * WeatherWeekViewPager.
 */
val Fragment.flWeek get() = view!!.findViewById<FrameLayout>(R.id.flWeek)
val Fragment.weatherWeekViewPager get() = view!!.findViewById<WeatherWeekViewPager>(R.id.weatherWeekViewPager)
val Fragment.calendarWeekEntranceAdView get() = view!!.findViewById<CalendarWeekEntranceAdView>(R.id.calendarWeekEntranceAdView)
val Fragment.rvScheduleBirthday get() = view!!.findViewById<RecyclerView>(R.id.rvScheduleBirthday)
