/*
 * Each loadAd call builds a new MaxNativeAdLoader from the unit's id and context and starts it;
 * the loaded MaxNativeAdView goes to loadSuccess inside MlovinData. Only load results, clicks and
 * revenue are forwarded here; this loader sends no onShow or onClose.
 */
package app.ads

import app.ad.AdLoader
import ads.AdHolder.AdTags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.MlovinData
import logging.LogUtil

/**
 * Loads a MAX native ad, rendered into the SDK's template view, and maps its listener events onto
 * AdCallback. The show is reported by AdHolder once the view is in its container.
 */
class MaxNativeLoader(adUnit: AdUnit) : AppLovinBaseLoader(adUnit) {

    private lateinit var nativeAdLoader: MaxNativeAdLoader

    override fun loadAd(callback: AdLoader.AdCallback) {
        LogUtil.log(AdTags.tag, "start load ApplovinM NATIVE AD : " + adUnit.adStyle)
        nativeAdLoader = MaxNativeAdLoader(adUnit.adId, adUnit.context)
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // The SDK may deliver no view; that case becomes loadFail code -1, so the caller
                // never gets a success without a view.
                if (nativeAdView != null) {
                    LogUtil.log(AdTags.tag, "applovin Native load success")
                    callback.loadSuccess(MlovinData(adUnit, nativeAdView))
                } else {
                    callback.loadFail(-1, "applovin Native onNativeAdLoaded 但是 view is null")
                }
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.log(AdTags.tag, "applovin Native onAdLoadFailed " + adUnitId + "_" + error.code + "_" + error.message)
                // A null SDK message falls back to a fixed text, so loadFail never gets null.
                callback.loadFail(error.code, error.message ?: "applovin 加载native 失败")
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                callback.onClick()
            }
        })
        // Revenue is attached to the loader, so paid events of its ads reach onPaidEvent.
        nativeAdLoader.setRevenueListener(MaxAdRevenueListener { callback.onPaidEvent(it) })
        nativeAdLoader.loadAd()
    }
}
