/*
 * Describes a Wi-Fi connection status for display: title, message, optional icon, whether scanning
 * is allowed, and a three-way state.
 */
package com.norlaro.calendar.ui.money.http.model

import android.graphics.drawable.Drawable
import java.io.Serializable

/**
 * 功能：wifi 连接信息
 */
data class WifiConnectInfo(
    val title: String, //显示
    val msg: String, //信息
    val msgIcon: Drawable?, //icon
    val canScan: Boolean, //是否能扫描
    val state: State, //状态
) : Serializable {
    enum class State {
        YES,
        NO,
        ERROR
    }
}
