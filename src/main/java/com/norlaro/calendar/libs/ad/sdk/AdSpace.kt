/*
 * Wraps an ordered list of ad units and tries them one after another until one loads, then relays
 * that unit's events to a single AdSpaceListener. load first asks the interceptor, and loadNext
 * then polls the queue. Each failure or null result moves on to the next unit, and an empty queue
 * ends with loadFail(-2). Units are removed as they are tried, so a space works through its list
 * only once. Request, fill and show events go to EventTracker, and shows also update persisted
 * counters that fire AppsFlyer milestone events.
 */
package com.norlaro.calendar.libs.ad.sdk

import analytics.appsflyer.AppsFlyerTracker
import app.tracking.EventTracker
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.libs.ad.sdk.data.AdData
import ads.AdHolder
import logging.LogUtil
import util.KeyUtil
import java.util.LinkedList

/**
 * 广告空间，依次加载其中的广告单元，加载失败时切换到下一个。
 */
class AdSpace(vararg adUnits: AdUnit) {
    private var interceptor: AdInterceptor = AdInterceptor.RewardLimitInterceptor()  //广告加载拦截器

    var listener: AdSpaceListener? = null
    /**
     * Drained by loadNext. Once empty, any further load reports failure and does not retry.
     */
    private val units = LinkedList<AdUnit>()

    val style: Int
    val key:String
    /**
     * style ends up as the last unit's style, so the units are expected to share one. keyInput
     * joins each id in order: ids a and b give "#a#b" before KeyUtil.createKey.
     */
    init {
        var keyInput = ""
        var styleNum = 0
        adUnits.forEach {
            units.add(it)
            keyInput += "#${it.adId}"
            styleNum = it.adStyle
        }
        key = KeyUtil.createKey(keyInput)
        style = styleNum
    }

    /**
     * Takes the head unit out of the queue and loads it. Its failure callback calls back into
     * loadNext, which makes the fallback chain recursive through the callbacks.
     */
    fun loadNext() {
        if (units.isNotEmpty()) {
            val adUnit = units.poll()
            if (adUnit != null) {
                // f_ad_r is logged once for each unit attempted, before its load starts.
                trackEvent("f_ad_r", adUnit.adStyle, adUnit.adId, adUnit.contentId)
                // The listener is installed before adUnit.load(), so callbacks that arrive during
                // the load still reach this space.
                adUnit.listener = object : AdUnit.IADUnitListener {
                    override fun loadFail(code: Int, msg: String) {
                        loadNext()
                    }

                    override fun loadSuccess(data: AdData?) {
                        // A success that carries no data is treated like a failure, and the next
                        // unit is tried.
                        if (data == null) {
                            loadNext()
                        } else {
                            // f_ad_f marks a fill. The chain stops here and leaves any untried
                            // units in the queue.
                            trackEvent("f_ad_f", data.getStyle(), data.getAdId(), data.getAdUnit().contentId)
                            listener?.loadSuccess(data)
                        }
                    }

                    override fun onShow(data: AdData?) {
                        // The outer listener hears of the show before the tracking event and the
                        // show counters are updated.
                        listener?.onShow(data)
                        if (data != null) {
                            trackEvent("f_ad_d", data.getStyle(), data.getAdId(), data.getAdUnit().contentId)
                        }
                        if (data != null) {
                            countAdShow(data)
                        }
                    }

                    override fun onShowFail(data: AdData?) {
                        listener?.onShowFail()
                    }

                    override fun onClick(data: AdData?) {
                        listener?.onClick()
                    }

                    override fun onEarnedReward(data: AdData?) {
                        listener?.onEarnedReward()
                    }

                    override fun onTimeOver(data: AdData?) {
                        listener?.onAdTimeOver()
                    }

                    override fun onVideoPlayFinish(data: AdData?) {
                        listener?.onVideoPlayFinish()
                    }

                    override fun onClose(data: AdData?) {
                        listener?.onAdClose()
                    }

                    override fun onTick(tick: Int) {
                        listener?.onTick(tick)
                    }
                }
                adUnit.load()
            }
        } else {
            LogUtil.log(AdHolder.adTags.tag, "广告加载失败，广告源列表空了")
            listener?.loadFail(-2, "广告加载失败，广告源列表空了")
        }
    }

    fun trackEvent(eventName: String, adStyle: Int, adId: String, contentId: String) {
        // Any style other than native, video or splash gets an empty content_type.
        val type = when (adStyle) {
            AdStyle.NATIVE -> "native"
            AdStyle.VIDEO -> "video"
            AdStyle.SPLASH -> "splash"
            else -> ""
        }
        val param = LinkedHashMap<String, String>().apply {
            put("value", adId)
            put("content_type", type)
            put("content_id", contentId)
        }
        EventTracker.logEvent(eventName, param)
    }

    /**
     * Keeps persisted show counters and fires AppsFlyer events at set counts. The splash counter
     * stops at 3, and the reward counter stops at 2. The bingo counter keeps growing.
     */
    fun countAdShow(adData: AdData) {
        if (adData.getStyle() == AdStyle.SPLASH) {
            var splashADCount = Prefs.getInt("KEY_SPLASH_SHOW_COUNT", 0)
            // Trace: a stored 1 becomes 2 and fires af_keyaction_splash. A stored 2 becomes 3, and
            // a stored 3 stays 3, so the event fires only on the second splash show.
            if (splashADCount < 3) {
                Prefs.putInt("KEY_SPLASH_SHOW_COUNT", ++splashADCount)
            }
            if (splashADCount == 2) {
                AppsFlyerTracker.logEvent(MainApplication.getAppContext(), "af_keyaction_splash", HashMap())
            }
        } else if (adData.getStyle() == AdStyle.VIDEO) {
            var rewardCount = Prefs.getInt("KEY_REWARD_SHOW_COUNT", 0)
            // Trace: a stored 0 becomes 1 and fires af_keyaction_reward. Later shows move it to 2
            // and then hold it there, so only the first rewarded show fires.
            if (rewardCount < 2) {
                Prefs.putInt("KEY_REWARD_SHOW_COUNT", ++rewardCount)
            }
            if (rewardCount == 1) {
                AppsFlyerTracker.logEvent(MainApplication.getAppContext(), "af_keyaction_reward", HashMap())
            }
            var rewardbingoCount = Prefs.getInt("KEY_REWARD_SHOW_BINGO_COUNT", 0)
            // The count is incremented before the when, so af_reward_10 fires on the tenth
            // rewarded show, and later milestones fire at 12, 15, 20 and 25.
            Prefs.putInt("KEY_REWARD_SHOW_BINGO_COUNT", ++rewardbingoCount)
            when (rewardbingoCount) {
                10 -> AppsFlyerTracker.logEvent(MainApplication.getAppContext(), "af_reward_10", HashMap())
                12 -> AppsFlyerTracker.logEvent(MainApplication.getAppContext(), "af_reward_12", HashMap())
                15 -> AppsFlyerTracker.logEvent(MainApplication.getAppContext(), "af_reward_15", HashMap())
                20 -> AppsFlyerTracker.logEvent(MainApplication.getAppContext(), "af_reward_20", HashMap())
                25 -> AppsFlyerTracker.logEvent(MainApplication.getAppContext(), "af_reward_25", HashMap())
            }
        }
    }

    /**
     * 广告加载入口
     */
    fun load() {
        // The interceptor may increment its request counter even though the load that follows
        // later fails.
        if (interceptor.intercept(this)) {
            loadNext()
        } else {
            // Code -1 tells the listener the interceptor refused the request. Code -2 from
            // loadNext means every unit was tried.
            listener?.loadFail(-1, "广告加载失败，拦截器拦截了广告请求")
        }
    }
}
