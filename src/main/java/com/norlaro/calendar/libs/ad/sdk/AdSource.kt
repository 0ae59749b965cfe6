/*
 * Maps numeric ad network codes to names used in logs and revenue events. An unknown code returns
 * a Chinese prompt to check the source instead of failing.
 */
package com.norlaro.calendar.libs.ad.sdk

import java.io.Serializable

/**
 * 广告源
 */
object AdSource : Serializable {
    const val AD_DATA_SOURCE_ADMOB = 61
    const val AD_DATA_SOURCE_APPLOVIN_M = 62
    const val AD_DATA_SOURCE_MTG = 63

    fun getAdSourceStr(source: Int): String =
        when (source) {
            AD_DATA_SOURCE_ADMOB -> "admob"
            AD_DATA_SOURCE_APPLOVIN_M -> "Applovin"
            AD_DATA_SOURCE_MTG -> "Mintegral"
            else -> "请检查广告源"
        }
}
