/*
 * Holds a daily forecast response decoded by Gson, with the JSON key "daily" mapped to the dailys
 * list and "refer" to a nested Refer.
 */
package com.norlaro.calendar.ui.weather.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class Weather15DayBean(
    var lastTimeCache: Long = 0L,
    /**
     * 状态码
     */
    @SerializedName("code")
    var code: String = "-1",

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
     * 逐日天气预报列表
     */
    @SerializedName("daily")
    var dailys: ArrayList<Daily> = arrayListOf(),

    /**
     * 数据来源
     */
    @SerializedName("refer")
    var refer: Refer = Refer(),

    var yahooWeatherBean: YahooWeatherBean? = null,
) : Serializable
