/*
 * Holds sunrise and sunset as nullable text; Serializable so it nests inside CurrentObservation.
 */
package com.norlaro.calendar.ui.weather.bean

import java.io.Serializable

data class Astronomy(
    var sunrise: String?,
    var sunset: String?
) : Serializable
