/*
 * Each loadAd call builds a new MaxAdView from the unit's id and context and starts its load; on
 * success the loaded view itself goes to loadSuccess inside MlovinData, so the caller places it.
 * Shown, hidden, click, display-failure and revenue events go to the same callback.
 */
package app.ads

import app.ad.AdLoader
import ads.AdHolder.AdTags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.MlovinData
import logging.LogUtil

/**
 * Loads a MAX banner and maps its listener events onto AdCallback.
 */
class MaxBannerLoader(adUnit: AdUnit) : AppLovinBaseLoader(adUnit) {

    /**
     * Replaced on each loadAd; the success listener reads this field.
     */
    private lateinit var adView: MaxAdView

    override fun loadAd(callback: AdLoader.AdCallback) {
        LogUtil.log(AdTags.tag, "start load ApplovinM BANNER AD : " + adUnit.adStyle)
        adView = MaxAdView(adUnit.adId, adUnit.context)
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                LogUtil.log(AdTags.tag, "applovin Banner load success")
                callback.loadSuccess(MlovinData(adUnit, adView))
            }

            override fun onAdDisplayed(ad: MaxAd) {
                callback.onShow()
            }

            override fun onAdHidden(ad: MaxAd) {
                callback.onClose()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.log(AdTags.tag, "applovin Banner onAdLoadFailed " + adUnitId + "_" + error.code + "_" + error.message)
                // A null SDK message is replaced by a fixed text, so loadFail always gets a
                // string.
                callback.loadFail(error.code, error.message ?: "applovin 加载banner 失败")
            }

            override fun onAdClicked(ad: MaxAd) {
                callback.onClick()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                callback.onShowFail()
            }

            // Expand and collapse are not reported to the callback.
            override fun onAdExpanded(ad: MaxAd) {
            }

            override fun onAdCollapsed(ad: MaxAd) {
            }
        })
        // Revenue arrives as the MaxAd and is passed through unchanged to onPaidEvent.
        adView.setRevenueListener(MaxAdRevenueListener { callback.onPaidEvent(it) })
        adView.loadAd()
    }
}
