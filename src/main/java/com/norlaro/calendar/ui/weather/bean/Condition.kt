/*
 * Holds condition code, text and temperature as nullable strings; Serializable for nesting.
 */
package com.norlaro.calendar.ui.weather.bean

import java.io.Serializable

data class Condition(
    var code: String?,
    var text: String?,
    var temperature: String?
) : Serializable
