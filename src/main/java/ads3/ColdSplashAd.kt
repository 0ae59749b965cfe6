/*
 * Starts a splash ad at cold start. It builds a splash AdUnit, preloads it under the entrance
 * "cold_splash", and shows it in the given layout once it loads. A failed load is reported to the
 * caller's AdKit as a close, so the caller receives onClosed either way.
 */
package ads3

import android.content.Context
import android.view.ViewGroup
import ads.AdKit
import ads.AdLoadCallback
import ads.AdSpaceLoader
import ads.AdHolder
import ads.ConfigKeys
import com.norlaro.calendar.libs.ad.sdk.AdSource
import com.norlaro.calendar.libs.ad.sdk.AdSpace
import com.norlaro.calendar.libs.ad.sdk.AdStyle
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import logging.LogUtil

object ColdSplashAd {

    /**
     * The unit is passed an empty content id, while the entrance string is passed separately to
     * preload.
     */
    private fun requestAd(context: Context, layout: ViewGroup, adBehavior: AdKit, entrance : String) {
        val adUnit = AdUnit(context, ConfigKeys.splashAdId, AdStyle.SPLASH, AdSource.AD_DATA_SOURCE_APPLOVIN_M, "")
        val adSpace = AdSpace(adUnit)
        AdSpaceLoader.newInstance().preload(adSpace, object : AdLoadCallback<AdHolder> {
            override fun onAdLoaded(ad: AdHolder) {
                LogUtil.log("SplashAd","onAdLoaded")
                // The listener is attached before show, so events raised while the ad is showing
                // reach adBehavior.
                ad.setListener(adBehavior)
                ad.show(context, layout)
            }

            override fun onLoadFailed(errorCode: Int) {
                LogUtil.log("SplashAd","onAdError")
                // Reporting the failure as a close lets the caller continue as if the splash had
                // finished.
                adBehavior.onClosed()
            }

        }, entrance)
    }

    //冷启动
    fun loadColdSplash(context: Context, layout: ViewGroup,adBehavior: AdKit){
        requestAd(context, layout, adBehavior, "cold_splash")
    }
}
