/*
 * Integer ad style codes used by AdUnit, AdSpace and the interceptor, plus Chinese labels for logs
 * and revenue events. getAdStyleStr names only some codes: NATIVE and EXPRESS_INFO_FLOW share a
 * label, and codes it does not list, such as BANNER_300_250 or FULL_SCREEN_VIDEO, fall through to
 * a check-the-style prompt.
 */
package com.norlaro.calendar.libs.ad.sdk

import java.io.Serializable

/**
 * 广告样式
 */
object AdStyle : Serializable {
    const val BANNER = 1

    const val FULL_SCREEN = 2         //全屏广告
    const val NATIVE = 3              //自渲染图文广告
    const val VIDEO = 4               //激励视频
    const val NATIVE_INFO_FLOW = 6    //普通信息流

    const val BANNER_300_250 = 5

    const val FULL_SCREEN_VIDEO = 7
    const val SPLASH = 8              //开屏

    const val BANNER_NATIVE = 9

    const val EXPRESS_INFO_FLOW = 10   //自渲染信息流广告
    const val INTERSTITIAL_FULL = 11        //插全屏


    fun getAdStyleStr(adStyle: Int) =
        when (adStyle) {
            BANNER -> "BANNER"
            FULL_SCREEN -> "插屏"
            NATIVE -> "信息流"
            INTERSTITIAL_FULL -> "插全屏"
            VIDEO -> "激励视频"
            SPLASH -> "开屏"
            EXPRESS_INFO_FLOW -> "信息流"
            else -> "请检查广样式"
        }
}
