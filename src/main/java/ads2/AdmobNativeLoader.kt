/*
 * Loads a native ad with the SDK's AdLoader and reports it to the AdCallback. forNativeAd stores
 * each delivered ad in the nativeAd field. onAdLoaded does not receive the ad; it reads that
 * field, attaches a paid listener and passes the ad to loadSuccess. If the field is empty at that
 * point, loadFail gets code 0.
 */
package ads2

import app.ad.AdLoader.AdCallback
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.AdmobData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd

class AdmobNativeLoader(adUnit: AdUnit) : AdmobBaseLoader(adUnit) {
    /**
     * This is set only by storeNativeAd and never cleared here, so it holds the most recent ad
     * across loads.
     */
    var nativeAd: NativeAd? = null
        private set

    private fun storeNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }

    override fun load(listener: AdCallback) {
        super.load(listener)
    }

    override fun doLoad(listener: AdCallback) {
        super.doLoad(listener)

        val request: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
        val builder = AdLoader.Builder(adUnit.context, adUnit.adId)
            .forNativeAd { ad -> storeNativeAd(ad) }
            .withAdListener(object : AdListener() {


                override fun onAdImpression() {
                    listener.onShow()
                }

                override fun onAdClicked() {
                    listener.onClick()
                }

                override fun onAdLoaded() {
                    // The null check and the !! read the same field, and code 0 marks the case
                    // where no ad was stored.
                    if (nativeAd != null) {
                        nativeAd?.setOnPaidEventListener { adValue ->
                            notifyPaidEvent(listener, adValue)
                        }

                        listener.loadSuccess(AdmobData(adUnit, nativeAd!!))
                    } else {
                        listener.loadFail(0, "admob native广告加载失败->mNatieAd is null")
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    listener.loadFail(
                        loadAdError.code,
                        "admob native广告加载失败->${loadAdError.message}"
                    )

                }

                override fun onAdOpened() {
                    super.onAdOpened()
                }

                override fun onAdClosed() {
                    listener.onClose()
                }
            })
        val adLoader = builder.build()
        adLoader.loadAd(request)

    }

    private fun notifyPaidEvent(listener: AdCallback, value: AdValue) {
        listener.onPaidEvent(value)
    }
}
