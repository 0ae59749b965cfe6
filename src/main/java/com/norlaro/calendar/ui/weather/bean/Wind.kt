/*
 * Holds wind readings as nullable strings, with no value parsed to a number.
 */
package com.norlaro.calendar.ui.weather.bean

import java.io.Serializable

data class Wind(
    var chill: String?,
    var direction: String?,
    var speed: String?
) : Serializable
