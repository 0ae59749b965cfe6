/*
 * Loads a MAX app-open ad for one AdUnit after the base class ensures the AppLovin SDK is
 * initialized, forwarding load, show, click, close and revenue events to AdLoader.AdCallback.
 * loadAd checks that the context is an Activity, creates a new MaxAppOpenAd, attaches the event
 * and revenue listeners and then starts the request. Success delivers an MlovinData holding the
 * unit and the app-open ad, while expand and collapse events are ignored.
 */
package app.ads

import android.app.Activity
import app.ad.AdLoader
import ads.AdHolder.AdTags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.MlovinData
import logging.LogUtil

class MaxSplashLoader(adUnit: AdUnit) : AppLovinBaseLoader(adUnit) {

    /**
     * Created on each loadAd call that passes the Activity check and left unassigned until then.
     */
    private lateinit var appOpenAd: MaxAppOpenAd

    private fun reportRevenue(callback: AdLoader.AdCallback, ad: MaxAd) {
        callback.onPaidEvent(ad)
    }

    override fun load(callback: AdLoader.AdCallback) {
        super.load(callback)
    }

    override fun loadAd(callback: AdLoader.AdCallback) {
        LogUtil.log(AdTags.tag, "start load ApplovinM Splash AD : " + adUnit.adStyle)
        // Any non-Activity context ends the call here with code -3, so on a first call appOpenAd
        // stays unassigned.
        if (adUnit.context !is Activity) {
            LogUtil.log(AdTags.tag, "加载applovin Splash 广告adPosition.context 必须是activity")
            callback.loadFail(-3,"加载applovin Splash 广告adPosition.context 必须是activity")
            return
        }
        // A new instance is built on every call; listeners are attached before the request at the
        // end of this method so no result is missed.
        appOpenAd = MaxAppOpenAd(adUnit.adId, adUnit.context)
        appOpenAd.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                LogUtil.log(
                    AdTags.tag,
                    "applovin Splash load success " + ad + " and ad.revenue=" + ad.revenue + "  ad.revenuePrecision=" + ad.revenuePrecision
                )

                // Revenue values are only logged here; paid revenue reaches the callback
                // separately through the revenue listener below.
                callback.loadSuccess(MlovinData(adUnit, appOpenAd))
            }

            override fun onAdDisplayed(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Splash onAdDisplayed")
                callback.onShow()
            }

            override fun onAdHidden(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Splash onAdHidden")
                callback.onClose()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.log(
                    AdTags.tag,
                    "applovin Splash onAdLoadFailed " + adUnitId + "_" + error.code + "_" + error.message
                )
                // A null SDK message falls back to a fixed text, so loadFail never receives null.
                callback.loadFail(error.code,error.message?: "applovin 加载splash 失败")
            }

            override fun onAdClicked(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Splash onAdClicked")
                callback.onClick()
            }

            // Only the log gets the error message; onShowFail carries no details.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                LogUtil.log(AdTags.tag, "applovin Splash onAdDisplayFailed " + error.message)
                callback.onShowFail()
            }

            // Expand and collapse events have no effect for this ad.
            override fun onAdExpanded(ad: MaxAd) {
            }

            override fun onAdCollapsed(ad: MaxAd) {
            }

        })
        // Each paid impression's MaxAd is passed to callback.onPaidEvent.
        appOpenAd.setRevenueListener(MaxAdRevenueListener { ad ->
            reportRevenue(callback, ad)
        })
        // Starts the asynchronous request; the result arrives through onAdLoaded or
        // onAdLoadFailed.
        appOpenAd.loadAd()
    }

}
