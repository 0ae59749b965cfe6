/*
 * Holds humidity, visibility, pressure and rising readings, all kept as nullable strings.
 */
package com.norlaro.calendar.ui.weather.bean

import java.io.Serializable

data class Atmosphere(
    var humidity: String?,
    var visibility: String?,
    var pressure: String?,
    var rising: String?
) : Serializable
