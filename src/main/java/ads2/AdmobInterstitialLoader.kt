/*
 * Loads an interstitial with InterstitialAd.load and forwards its events to the AdCallback. Each
 * doLoad builds a load callback that captures that call's listener. On success it attaches
 * paid-event and full-screen callbacks before handing the ad to loadSuccess inside AdmobData, so
 * show, click and close events are already wired when the caller gets the ad. A load failure goes
 * to loadFail with the SDK error code.
 */
package ads2

import ads.AdHolder
import app.ad.AdLoader.AdCallback
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.AdmobData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.LogUtil

class AdmobInterstitialLoader(adUnit: AdUnit) : AdmobBaseLoader(adUnit) {

    override fun load(listener: AdCallback) {
        super.load(listener)
    }

    override fun doLoad(listener: AdCallback) {
        super.doLoad(listener)
        val request: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
        val adLoadCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // The paid listener and full-screen callback are set before loadSuccess, so a
                // caller that shows the ad at once still gets every event.
                interstitialAd.onPaidEventListener = OnPaidEventListener { notifyPaidEvent(listener, it) }
                interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        listener.onClick()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        listener.onClose()
                        LogUtil.log("admob 广告", "admob 插屏广告奖励")
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        listener.onShowFail()
                    }

                    // Impressions are not forwarded, and onShow comes from
                    // onAdShowedFullScreenContent instead.
                    override fun onAdImpression() {

                    }

                    override fun onAdShowedFullScreenContent() {
                        listener.onShow()
                    }
                }
                listener.loadSuccess(
                    AdmobData(
                        adUnit,
                        interstitialAd
                    )
                )
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // orEmpty ensures the listener gets a string, not null, as the message.
                listener.loadFail(loadAdError.code, loadAdError.message.orEmpty())
                LogUtil.log(
                    AdHolder.AdTags.tag,
                    "onAdFailedToLoad 广告加载失败 ${loadAdError.message}"
                )
            }
        }
        val adID = adUnit.adId
        InterstitialAd.load(adUnit.context, adID, request, adLoadCallback)
    }

    private fun notifyPaidEvent(listener: AdCallback, value: AdValue) {
        listener.onPaidEvent(value)
    }
}
