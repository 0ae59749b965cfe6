/*
 * Holds a city weather response mapped by Gson, with defaults so that an empty instance is still
 * usable.
 */
package com.norlaro.calendar.ui.weather.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WeatherCityBean(
    var lastTimeCache: Long = 0L,
    @SerializedName("code")
    var code: String = "-1",
    @SerializedName("location")
    var locations: ArrayList<Location> = ArrayList(),
    @SerializedName("refer")
    var refer: Refer = Refer()
) : Serializable
