/*
 * Carries the source and license notes of a weather response as two string lists.
 */
package com.norlaro.calendar.ui.weather.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * ArrayList is Serializable, unlike the List interface, and both lists start empty.
 */
data class Refer(
    /**
     * 原始数据来源，或数据源说明，可能为空
     */
    @SerializedName("sources")
    var sources: ArrayList<String> = arrayListOf(),

    /**
     * 数据许可或版权声明，可能为空
     */
    @SerializedName("license")
    var license: ArrayList<String> = arrayListOf()
) : Serializable
