package com.norlaro.calendar.ui.money.http.model

import java.io.Serializable

/**
 * 功能：视频等级数据
 */
data class VideoLevel(val titles: List<String>, val endPosition: Int): Serializable
