/*
 * Loads a portrait app-open ad, with an HTTP timeout taken from the unit, and forwards results to
 * the AdCallback through AppOpenCallbacks. On load it attaches paid and full-screen callbacks and
 * wraps the ad in AdmobData. Paid events are logged with currency code, micros and precision type
 * before being forwarded. A failure with no error object is reported as code 0.
 */
package ads2

import app.ad.AdLoader.AdCallback
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.AdmobData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import logging.LogUtil

class AdmobSplashLoader(adUnit: AdUnit) : AdmobBaseLoader(adUnit) {

    private fun notifyPaidEvent(listener: AdCallback, value: AdValue) {
        LogUtil.log(
            "AdSdk",
            "admob paid currencyCode:${value.currencyCode} - valueMicros:${value.valueMicros} - precisionType:${value.precisionType}"
        )
        listener.onPaidEvent(value)
    }

    override fun load(listener: AdCallback) {
        super.load(listener)
    }

    override fun doLoad(listener: AdCallback) {
        super.doLoad(listener)
        val adID = adUnit.adId
        val context = adUnit.context
        val request: AdRequest = AdManagerAdRequest.Builder().apply {
            // The unit's timeoutMillis becomes the HTTP timeout for this one request.
            this.setHttpTimeoutMillis(adUnit.timeoutMillis)
        }.build()
        // createCallback makes a callback for this load, so overlapping loads keep their listeners.
        AppOpenAd.load(
            context,
            adID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            AppOpenCallbacks.createCallback(
                onFailedToLoad = {
                    listener.loadFail(it?.code ?: 0, "admob 开屏广告加载失败->${it?.message}")
                },
                onLoaded = {
                    //开屏广告加载成功
                    var data: AdmobData? = null
                    if (it != null) {
                        // This runs only for a non-null ad; with null, loadSuccess is still
                        // called, with data null. Inside this lambda, it is the AdValue, shadowing
                        // the outer ad.
                        it.onPaidEventListener = OnPaidEventListener { notifyPaidEvent(listener, it) }
                        it.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdClicked() {
                                listener.onClick()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                listener.onClose()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                listener.onShowFail()
                            }

                            // Impressions are ignored, and onShow comes from
                            // onAdShowedFullScreenContent.
                            override fun onAdImpression() {

                            }

                            override fun onAdShowedFullScreenContent() {
                                listener.onShow()
                            }
                        }

                        //开屏广告裹成 敞亮合适的格式，传给Listener .
                        data = AdmobData(adUnit, it)
                    }
                    listener.loadSuccess(data)
                }),
        )
    }
}
