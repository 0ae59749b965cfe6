package com.norlaro.calendar.ui.weather.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One hour of the 24-hour forecast (Weather24Hour.hourlys): the time as
 * "yyyy-MM-ddTHH:mm+08:00", the temperature, and the icon code and text, as the service gives them.
 */
data class Hourly(
    @SerializedName("fxTime")
    var fxTime: String = "",
    @SerializedName("temp")
    var temp: String = "",
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("text")
    var text: String = ""
) : Serializable
