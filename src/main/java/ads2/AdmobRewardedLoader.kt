/*
 * Loads a rewarded ad with RewardedAd.load. doLoad passes a fresh RewardedAdLoadCallback from
 * rewardedCallback. On load it logs the response info, attaches a FullScreenContentCallback and a
 * paid listener, then hands the ad to loadSuccess inside AdmobData. The companion keeps no fields;
 * everything a callback uses comes from its arguments.
 */
package ads2

import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.AdmobData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.ad.AdLoader.AdCallback
import logging.LogUtil

/**
 * Loads an AdMob rewarded ad through callbacks made in the companion object.
 */
class AdmobRewardedLoader(adUnit: AdUnit) : AdmobBaseLoader(adUnit) {
    // Each load gets its own callbacks, so each reports to its own listener and unit.
    companion object {
        /**
         * A callback for one load, bound to that load's listener and unit.
         */
        private fun rewardedCallback(listener: AdCallback, adUnit: AdUnit) = object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // The SDK code and raw message go to loadFail without the prefix that the banner
                // and native loaders add.
                listener.loadFail(loadAdError.code, loadAdError.message)
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                LogUtil.log("admob 广告", "admob  激励视频广告 ${rewardedAd.responseInfo}")
                // Callbacks are attached before loadSuccess, so showing the ad right away still
                // reports clicks, closes and shows.
                rewardedAd.fullScreenContentCallback = fullScreenCallback(listener)
                rewardedAd.onPaidEventListener = OnPaidEventListener { notifyPaidEvent(it) }
                listener.loadSuccess(AdmobData(adUnit, rewardedAd))
            }

            private fun notifyPaidEvent(value: AdValue) {
                listener.onPaidEvent(value)
            }
        }

        /**
         * This is public, unlike rewardedCallback. Clicks, closes and shows are logged and
         * forwarded, a show failure is forwarded without its AdError, and impressions are ignored.
         */
        fun fullScreenCallback(listener: AdCallback) = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                LogUtil.log("admob 广告", "admob  激励视频广告点击")
                listener.onClick()
            }

            override fun onAdDismissedFullScreenContent() {
                LogUtil.log("admob 广告", "admob  激励视频广告关闭")
                listener.onClose()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener.onShowFail()
            }

            override fun onAdImpression() {
            }

            override fun onAdShowedFullScreenContent() {
                LogUtil.log("admob 广告", "admob  激励视频广告展示")
                listener.onShow()
            }
        }
    }

    override fun load(listener: AdCallback) {
        super.load(listener)
    }

    override fun doLoad(listener: AdCallback) {
        super.doLoad(listener)
        // The unit id and context come from the unit at call time, and results arrive later
        // through the callback.
        val adUnitId: String = adUnit.adId
        RewardedAd.load(
            adUnit.context,
            adUnitId, AdManagerAdRequest.Builder().build(), rewardedCallback(listener, adUnit)
        )

    }

}
