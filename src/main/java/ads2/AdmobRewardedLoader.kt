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
class AdmobRewardedLoader(adUnit: AdUnit) : AdLoaderBase(adUnit) {
    // Each load gets its own callbacks, so each reports to its own listener and unit.
    companion object SharedState {
        /**
         * A callback for one load, bound to that load's listener and unit.
         */
        private fun rewardedCallback(sListener: AdCallback, adUnit: AdUnit) = object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                sListener.loadFaile(p0.code, p0.message)
            }

            override fun onAdLoaded(p0: RewardedAd) {
                LogUtil.log("admob 广告", "admob  激励视频广告 ${p0.responseInfo}")
                // Hooks are attached before loadSuccess, so a rewarded ad shown at once still
                // reports click, close and pay.
                p0.fullScreenContentCallback = fullScreenCallback(sListener)
                p0.onPaidEventListener = OnPaidEventListener { notifyPaidEvent(it) }
                sListener.loadSuccess(AdmobData(adUnit, p0))
            }

            private fun notifyPaidEvent(value: AdValue) {
                sListener.onPaidEvent(value)
            }
        }

        fun fullScreenCallback(sListener: AdCallback) = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                LogUtil.log("admob 广告", "admob  激励视频广告点击")
                sListener.onClick()
            }

            override fun onAdDismissedFullScreenContent() {
                LogUtil.log("admob 广告", "admob  激励视频广告关闭")
                sListener.onClose()
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                sListener.onShowFail()
            }

            override fun onAdImpression() {
            }

            override fun onAdShowedFullScreenContent() {
                LogUtil.log("admob 广告", "admob  激励视频广告展示")
                sListener.onShowWithDefaults()
            }
        }
    }

    override fun load(listener: AdCallback) {
        super.load(listener)
    }

    override fun doLoad(listener: AdCallback) {
        super.doLoad(listener)
        val adUnitId: String = adUnit.adId
        RewardedAd.load(
            adUnit.context,
            adUnitId, AdManagerAdRequest.Builder().build(), rewardedCallback(listener, adUnit)
        )

    }

}
