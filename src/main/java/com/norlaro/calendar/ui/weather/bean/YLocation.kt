/*
 * Holds location details as nullable strings, with the lat and long coordinates left unparsed.
 */
package com.norlaro.calendar.ui.weather.bean

import java.io.Serializable

data class YLocation(
    var city: String?,
    var region: String?,
    var woeid: String?,
    var country: String?,
    var lat: String?,
    var long: String?,
    var timezone_id: String?
) : Serializable
