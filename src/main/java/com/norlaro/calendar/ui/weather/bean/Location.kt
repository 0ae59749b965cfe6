/*
 * Holds one place record decoded by Gson from JSON, with each property tied to its JSON key by
 * @SerializedName. Every field, including the coordinates, the UTC offset, the daylight-saving
 * flag and the rank, is stored as a String rather than a number or boolean. All parameters have
 * defaults, so Kotlin generates a no-arg constructor, and a key missing from the JSON keeps its
 * default.
 */
package com.norlaro.calendar.ui.weather.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements java.io.Serializable, so every field must stay a serializable type; all thirteen are
 * Strings here.
 */
data class Location(
    /**
     * 地区/城市名
     */
    @SerializedName("name")
    var name: String = "",

    /**
     * 地区/城市ID
     */
    @SerializedName("id")
    var id: String = "",

    /**
     * 地区/城市纬度
     */
    @SerializedName("lat")
    var lat: String = "",

    /**
     * 地区/城市经度
     */
    @SerializedName("lon")
    var lon: String = "",

    /**
     * 地区/城市的上级城市*/
    @SerializedName("adm2")
    var adm2: String = "",

    /**
     * 地区/城市所属一级行政区域
     */
    @SerializedName("adm1")
    var adm1: String = "",

    /**
     * 地区/城市所属国家名称
     */
    @SerializedName("country")
    var country: String = "",

    /**
     * 该地区/城市的时区
     */
    @SerializedName("tz")
    var tz: String = "",

    /**
     * 该地区/城市目前与UTC时间偏移的小时数
     */
    @SerializedName("utcOffset")
    var utcOffset: String = "",

    /**
     * 该地区/城市是否当前处于夏令时
     */
    @SerializedName("isDst")
    var isDst: String = "",

    /**
     * 该地区/城市的属性
     */
    @SerializedName("type")
    var type: String = "",

    /**
     * 地区/城市评分
     */
    @SerializedName("rank")
    var rank: String = "",

    /**
     * 该地区天气预报的网页链接
     */
    @SerializedName("fxLink")
    var fxLink: String = ""
) : Serializable
