/*
 * Holds an hourly forecast response decoded by Gson, mapping the JSON key "hourly" to hourlys and
 * sharing the Refer type with the daily bean.
 */
package com.norlaro.calendar.ui.weather.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Same layout as Weather15DayBean but without a Yahoo field. Java serialization of hourlys
 * succeeds only if Hourly is also Serializable.
 */
data class Weather24Hour(
    var lastTimeCache: Long = 0L,
    /**
     * 状态码
     */
    @SerializedName("code")
    var code: String = "",

    /**
     * 当前API的最近更新时间
     */
    @SerializedName("updateTime")
    var updateTime: String = "",

    /**
     * 当前数据的响应式页面
     */
    @SerializedName("fxLink")
    var fxLink: String = "",

    /**
     * 逐小时天气预报
     */
    @SerializedName("hourly")
    var hourlys: ArrayList<Hourly> = arrayListOf(),

    /**
     * 数据来源
     */
    @SerializedName("refer")
    var refer: Refer = Refer(),
) : Serializable
