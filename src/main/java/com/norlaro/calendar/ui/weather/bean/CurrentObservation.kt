/*
 * Groups wind, atmosphere, astronomy and condition with a numeric pubDate; every field nullable,
 * and serializing needs each nested value Serializable.
 */
package com.norlaro.calendar.ui.weather.bean

import java.io.Serializable

data class CurrentObservation(
    var wind: Wind?,
    var atmosphere: Atmosphere?,
    var astronomy: Astronomy?,
    var condition: Condition?,
    var pubDate: Long?
) : Serializable
