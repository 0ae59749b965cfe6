package com.norlaro.calendar.ui.weather.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One day of the forecast list (Weather15DayBean.dailys): the day as "yyyy-MM-dd", icon codes and
 * texts for day and night, and the temperatures as the service gives them (strings).
 */
data class Daily(
    @SerializedName("fxDate")
    var fxDate: String = "",
    @SerializedName("tempMax")
    var tempMax: String = "",
    @SerializedName("tempMin")
    var tempMin: String = "",
    @SerializedName("iconDay")
    var iconDay: String = "",
    @SerializedName("textDay")
    var textDay: String = "",
    @SerializedName("iconNight")
    var iconNight: String = "",
    @SerializedName("textNight")
    var textNight: String = ""
) : Serializable
