/*
 * Callback set for an AdSpace. loadFail gets -1 when the load is intercepted or -2 when every unit
 * has failed, and the remaining methods relay the winning unit's events.
 */
package com.norlaro.calendar.libs.ad.sdk

import com.norlaro.calendar.libs.ad.sdk.data.AdData

/**
 * 广告空间的监听
 */
interface AdSpaceListener {
    fun loadFail(code: Int, msg: String)
    fun loadSuccess(data: AdData?)
    fun onShow(data: AdData?)
    fun onShowFail()
    fun onClick()
    fun onEarnedReward()
    fun onAdTimeOver()
    fun onVideoPlayFinish()
    fun onAdClose()
    fun onTick(tick: Int)
}
