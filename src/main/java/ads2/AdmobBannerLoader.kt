/*
 * Loads an AdMob anchored adaptive banner into a new AdView and reports its events to an
 * AdCallback. doLoad runs the base-class step, stops unless the unit's context is an Activity,
 * then picks a width in dp, attaches paid and ad listeners, and starts the request. Each call
 * stores its view in adView, replacing the one from any earlier call. load only defers to the base
 * class.
 */
package ads2

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Display
import app.ad.AdLoader.AdCallback
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.config.OptAdmob
import com.norlaro.calendar.libs.ad.sdk.data.AdmobData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest

class AdmobBannerLoader(adUnit: AdUnit) : AdmobBaseLoader(adUnit) {

    var adView: AdView? = null
        private set

    private fun notifyPaidEvent(listener: AdCallback, value: AdValue) {
        listener.onPaidEvent(value)
    }

    override fun load(listener: AdCallback) {
        super.load(listener)
    }

    override fun doLoad(listener: AdCallback) {
        super.doLoad(listener)
        // A non-Activity context ends the load with no callback: neither loadSuccess nor loadFail
        // is called, and adView keeps its previous value.
        val context = adUnit.context
        //判断是否 拥有activity
        if (!(context is Activity)) return
        // Each call creates a new view and overwrites the field, so only the latest view is
        // reachable through adView.
        adView = AdView(adUnit.context)
        adView?.let {
            it.adUnitId = adUnit.adId
            //设置广告size
            val opt = adUnit.opt
            // OptAdmob options with a size give the width; any other opt gets the screen width.
            if (opt is OptAdmob && opt.adSize != null) {
                // The width from the options goes straight to the SDK as dp, like adWidth below,
                // and the height comes from the SDK for the current orientation.
                it.setAdSize(
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        adUnit.context,
                        opt.adSize!!.width
                    )
                )
            } else {
                //自己计算size
                val display: Display =
                    (adUnit.context as Activity).windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val widthPixels = outMetrics.widthPixels
                val density = outMetrics.density
                // Width in dp is pixels divided by density, truncated. For example, 1080 px at
                // density 2.75 gives 392.7, so 392.
                val adWidth = (widthPixels / density).toInt()
                it.setAdSize(
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        adUnit.context,
                        adWidth
                    )
                )
            }
            //监听器
            it.setOnPaidEventListener { adValue -> notifyPaidEvent(listener, adValue) }
            // Clicks and opens are ignored, and only close, load failure, impression and load
            // reach the listener.
            it.adListener = object : AdListener() {
                override fun onAdClicked() {
                }

                override fun onAdClosed() {
                    listener.onClose()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    listener.loadFail(
                        loadAdError.code,
                        "google admob banner loadfail : ${loadAdError.message}"
                    )
                }

                override fun onAdImpression() {
                    // The listener's onShow is driven by the impression, not by the load.
                    listener.onShow()
                }

                override fun onAdLoaded() {
                    // The view of this load, even when a later doLoad has replaced the field.
                    listener.loadSuccess(AdmobData(adUnit, it))
                }

                override fun onAdOpened() {
                }
            }
            it.loadAd(AdManagerAdRequest.Builder().build())
        }

    }
}
