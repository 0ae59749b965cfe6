/*
 * One forecast entry: day label, numeric date, low/high temperatures, text and code.
 */
package com.norlaro.calendar.ui.weather.bean

import java.io.Serializable

data class Forecast(
    var day: String?,
    var date: Long?,
    var low: String?,
    var high: String?,
    var text: String?,
    var code: String?
) : Serializable
