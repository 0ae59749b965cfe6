package app.ad

import com.norlaro.calendar.libs.ad.sdk.AdUnit
import ads2.AdmobBannerLoader
import ads2.AdmobSplashLoader
import ads2.AdmobRewardedLoader
import ads2.AdmobInterstitialLoader
import ads2.AdmobNativeLoader
import app.ads.MaxBannerLoader
import app.ads.MaxSplashLoader
import app.ads.MaxRewardedLoader
import app.ads.MaxInterstitialLoader
import app.ads.MaxNativeLoader
import app.ad.mintegral.MintegralSplashLoader

object AdLoaderFactory {
    /**
     * Picks a loader by platform first, then by ad type. Returns null for any pair not listed, so
     * callers must handle a missing loader. Platform 63 supports only type 8, while 61 and 62
     * support types 1, 2, 3, 4 and 8; types 5 to 7 map to nothing on every platform.
     */
    fun createLoader(adPosition: AdUnit): AdLoader? {
        return when (adPosition.adSource) {
            61 -> when (adPosition.adStyle) {
                1 -> AdmobBannerLoader(adPosition)
                2 -> AdmobInterstitialLoader(adPosition)
                3 -> AdmobNativeLoader(adPosition)
                4 -> AdmobRewardedLoader(adPosition)
                8 -> AdmobSplashLoader(adPosition)
                else -> null
            }
            62 -> when (adPosition.adStyle) {
                1 -> MaxBannerLoader(adPosition)
                2 -> MaxInterstitialLoader(adPosition)
                3 -> MaxNativeLoader(adPosition)
                4 -> MaxRewardedLoader(adPosition)
                8 ->  MaxSplashLoader(adPosition)
                else -> null
            }
            63 -> when (adPosition.adStyle) {
                8 ->  MintegralSplashLoader(adPosition)
                else -> null
            }
            else -> null
        }
    }
}
