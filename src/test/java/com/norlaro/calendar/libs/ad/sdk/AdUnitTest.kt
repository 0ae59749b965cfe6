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
import logging.LogUtil
import org.junit.After
import org.junit.Assert.assertEquals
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
}
