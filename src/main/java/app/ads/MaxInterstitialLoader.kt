/*
 * Each loadAd call first requires the unit's context to be an Activity, then builds a new
 * MaxInterstitialAd and starts its load. On success the ad object goes to loadSuccess inside
 * MlovinData; this class never shows it. Show, hide, click, display-failure and revenue events
 * reach the same callback.
 */
package app.ads

import android.app.Activity
import app.ad.AdLoader
import ads.AdHolder.AdTags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.MlovinData
import logging.LogUtil

/**
 * Loads a MAX interstitial and maps its listener events onto AdCallback.
 */
class MaxInterstitialLoader(adUnit: AdUnit) : AppLovinBaseLoader(adUnit) {

    /**
     * Replaced on each loadAd that passes the Activity check; the success listener reads it.
     */
    private lateinit var interstitialAd: MaxInterstitialAd

    override fun loadAd(callback: AdLoader.AdCallback) {
        LogUtil.log(AdTags.tag, "start load ApplovinM INTERSTITIAL AD : " + adUnit.adStyle)
        // Any other context ends the load here with loadFail code -3, before an ad object or
        // listener is made.
        if (adUnit.context !is Activity) {
            LogUtil.log(AdTags.tag, "加载applovin Interstitial 广告adPosition.context 必须是activity")
            callback.loadFail(-3, "加载applovin Interstitial 广告adPosition.context 必须是activity")
            return
        }
        interstitialAd = MaxInterstitialAd(adUnit.adId, adUnit.context)
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Interstitial load success")
                callback.loadSuccess(MlovinData(adUnit, interstitialAd))
            }

            override fun onAdDisplayed(ad: MaxAd) {
                callback.onShow()
            }

            override fun onAdHidden(ad: MaxAd) {
                callback.onClose()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.log(AdTags.tag, "applovin Interstitial onAdLoadFailed " + adUnitId + "_" + error.code + "_" + error.message)
                // A null SDK message falls back to a fixed text, so loadFail never gets null.
                callback.loadFail(error.code, error.message ?: "applovin 加载interstitial 失败")
            }

            override fun onAdClicked(ad: MaxAd) {
                callback.onClick()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                callback.onShowFail()
            }
        })
        // Paid events pass the MaxAd straight to onPaidEvent.
        interstitialAd.setRevenueListener(MaxAdRevenueListener { callback.onPaidEvent(it) })
        interstitialAd.loadAd()
    }
}
