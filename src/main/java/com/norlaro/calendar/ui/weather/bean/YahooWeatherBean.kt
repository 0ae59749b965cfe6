/*
 * Groups a location, a current observation and a forecast list, and any of the three may be null.
 */
package com.norlaro.calendar.ui.weather.bean

import java.io.Serializable

data class YahooWeatherBean(
    var location: YLocation?,
    var current_observation: CurrentObservation?,
    var forecasts: List<Forecast>?
) : Serializable
