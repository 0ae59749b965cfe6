/*
 * Wraps a Weather15DayBean, defaulting to a freshly constructed instance when none is given.
 */
package com.norlaro.calendar.ui.calendar.bean

import com.norlaro.calendar.ui.weather.bean.Weather15DayBean

data class Weather15DayEvent(
    var weather15Day:Weather15DayBean= Weather15DayBean()
)
