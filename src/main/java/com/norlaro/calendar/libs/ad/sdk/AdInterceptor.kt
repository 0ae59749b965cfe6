/*
 * Defines a gate that AdSpace.load consults before loading. Its one implementation caps
 * rewarded-video requests with a persisted counter and lets every other style through.
 */
package com.norlaro.calendar.libs.ad.sdk

import ads.AdHolder
import com.norlaro.calendar.common.util.CommonUtil
import com.norlaro.calendar.common.util.Prefs
import logging.LogUtil

/**
 * 广告的拦截器
 */
interface AdInterceptor {
    fun intercept(adSpace: AdSpace): Boolean

    class RewardLimitInterceptor : AdInterceptor {
        override fun intercept(adSpace: AdSpace): Boolean {
            if (adSpace.style == AdStyle.VIDEO) {
                // CommonUtil's suffix is appended to the key, so each suffix value keeps its own
                // count.
                val KEY_SHOW_REAWARD_COUNT = "KEY_SHOW_REAWARD_COUNT_" + CommonUtil.getKeySuffix()
                val limitCount = 70 //限制激励视频最多请求的次数
                val curCount = Prefs.getInt(KEY_SHOW_REAWARD_COUNT, 0)
                LogUtil.log(AdHolder.adTags.tag, "激励视频已经请求的次数=${curCount}")
                // 限制激励视频的展示 不执行加载，统一管理
                if (curCount < limitCount) {
                    // The count rises when the request is made, not when it succeeds: a stored 69
                    // passes and becomes 70, and the next request is refused.
                    Prefs.putInt(KEY_SHOW_REAWARD_COUNT, curCount + 1)
                    return true
                }
                return false
            } else {
                return true
            }
        }
    }
}
