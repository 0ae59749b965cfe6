/*
 * Shows one week of days in a list, each day carrying its stored events. setUp must run before
 * onDestroy, because onDestroy reads the adapter that setUp creates; the delegate and the start
 * calendar decide which days make up the week.
 */
package com.norlaro.calendar.ui.calendar.view.week

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.bean.CalendarViewDelegate
import com.mimelor.calendarview.util.CalendarUtil
import com.norlaro.calendar.ui.calendar.adapter.WeatherWeekAdapter
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import com.lucky.calendar.R
import logging.LogUtil

class WeatherWeekView(context: Context) : ConstraintLayout(context) {

    companion object {
        private const val TAG = "WeatherWeekView"
    }

    private lateinit var mDelegate: CalendarViewDelegate
    private lateinit var mWeatherWeekAdapter: WeatherWeekAdapter

    init {
        initView(context)
    }

    fun initView(context: Context) {
        LogUtil.log(TAG, " initView ")
        LayoutInflater.from(context).inflate(R.layout.view_weather_week, this)
    }

    fun onDestroy() {
        mWeatherWeekAdapter.onDestroy()
    }

    fun setUp(delegate: CalendarViewDelegate, calendar: Calendar?) {
        this.mDelegate = delegate
        LogUtil.log(
            TAG, " delegate : $delegate    calendar : $calendar "
        )
        // CalendarUtil here is the calendarview library class, not the app's object of the same
        // name.
        val weekCalendars: MutableList<Calendar> = CalendarUtil.initCalendarForWeekView(
            calendar, mDelegate, mDelegate.weekStart
        )
        for (day in weekCalendars) {
            day.eventBeans =
                ScheduleRepository.queryEvents(day.toString())
            // A day is visible only when its query returned at least one event: 2 events give
            // true, and 0 give false.
            day.isVisible = day.eventBeans.size != 0
        }

        // Each setUp call builds a new adapter that replaces the list's adapter.
        mWeatherWeekAdapter = WeatherWeekAdapter(weekCalendars)
        findViewById<RecyclerView>(com.lucky.calendar.R.id.rv_weather_week).adapter = mWeatherWeekAdapter
    }

}
