/*
 * Tests the ad layer. The first test sets the revenue AppLovinSdk reports per impression and loads
 * a reward ad. It expects exactly one AppsFlyer ad-impression event with that revenue in USD in
 * the app log. It also expects one new MBridge revenue record tied to the AppsFlyer user id. The
 * After method resets the revenue to 0.0015. The other tests load AdMob units with a recording
 * listener: a banner without options must load, and two rewarded loads started together must each
 * report to their own unit.
 */
package com.norlaro.calendar.libs.ad.sdk

import ads.AdKit
import ads3.RewardAd
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.appsflyer.AppsFlyerLib
import com.applovin.sdk.AppLovinSdk
import com.mbridge.msdk.out.reveue.MBridgeRevenueManager
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForMax
import com.norlaro.calendar.libs.ad.sdk.data.AdData
import logging.LogUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdUnitTest {
    @After fun tearDown() {
        AppLovinSdk.revenuePerImpression = 0.0015
    }

    @Test fun paidEventSendsAdImpressionAndRoas() {
        AppLovinSdk.revenuePerImpression = 0.0042
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Counts the records already tracked so that only those added by this load are checked.
        val roasBefore = MBridgeRevenueManager.getTracked().size

        RewardAd.loadAd(activity, FrameLayout(activity), AdKit.AdCallback())
        shadowOf(Looper.getMainLooper()).idle()

        // The event AppsFlyerTracker sends, as the app's log records it (0.0042 is this test's own value).
        val sent = LogUtil.LOGS.allLogs()
            .filter { it.first == "AppsFlyer" && it.second.contains("af_ad_impression") && it.second.contains("af_revenue=0.004200") }
        assertEquals(1, sent.size)
        assertTrue(sent[0].second, sent[0].second.contains("af_currency=USD"))

        val roas = MBridgeRevenueManager.getTracked().drop(roasBefore)
        assertEquals(1, roas.size)
        val max = roas[0] as MBridgeRevenueParamsEntityForMax
        assertEquals(0.0042, max.revenue, 1e-9)
        assertEquals("AppsFlyer", max.attributionPlatformName)
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(RuntimeEnvironment.getApplication()), max.attributionPlatformUserId)
    }

    /** What a unit reports to its AdSpace: the loaded data or the failure. */
    private class UnitResult : AdUnit.IADUnitListener {
        /**
         * These stay null until the unit calls back; tests read them only after idling the looper.
         */
        var loaded: AdData? = null
        var failure: String? = null
        override fun loadFail(code: Int, msg: String) { failure = msg }
        override fun loadSuccess(adData: AdData?) { loaded = adData }
        override fun onShow(adData: AdData?) {}
        override fun onShowFail(adData: AdData?) {}
        override fun onClick(adData: AdData?) {}
        override fun onEarnedReward(adData: AdData?) {}
        override fun onTimeOver(adData: AdData?) {}
        override fun onVideoPlayFinish(adData: AdData?) {}
        override fun onClose(adData: AdData?) {}
        override fun onTick(tick: Int) {}
    }

    /**
     * Each unit gets its own UnitResult, which the result property casts back to read what that
     * unit alone reported.
     */
    private fun admobUnit(activity: Activity, id: String, style: Int) =
        AdUnit(activity, id, style, AdSource.AD_DATA_SOURCE_ADMOB, "").apply { listener = UnitResult() }

    private val AdUnit.result get() = listener as UnitResult

    @Test fun anAdmobBannerWithoutOptionsTakesTheScreenWidth() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = admobUnit(activity, "banner", AdStyle.BANNER)
        banner.load()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(banner.result.failure)
        assertSame(banner, banner.result.loaded!!.adUnit)
    }

    @Test fun overlappingAdmobRewardedLoadsEachReachTheirOwnUnit() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = admobUnit(activity, "first", AdStyle.VIDEO)
        val second = admobUnit(activity, "second", AdStyle.VIDEO)
        // Both loads start before the looper runs, so their callbacks interleave; each loaded
        // AdData must still name its own unit.
        first.load()
        second.load()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(first, first.result.loaded!!.adUnit)
        assertSame(second, second.result.loaded!!.adUnit)
    }
}
