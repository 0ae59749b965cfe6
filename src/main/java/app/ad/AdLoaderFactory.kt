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
    fun createLoader(adUnit: AdUnit): AdLoader? {
        return when (adUnit.adSource) {
            61 -> when (adUnit.adStyle) {
                1 -> AdmobBannerLoader(adUnit)
                2 -> AdmobInterstitialLoader(adUnit)
                3 -> AdmobNativeLoader(adUnit)
                4 -> AdmobRewardedLoader(adUnit)
                8 -> AdmobSplashLoader(adUnit)
                else -> null
            }
            62 -> when (adUnit.adStyle) {
                1 -> MaxBannerLoader(adUnit)
                2 -> MaxInterstitialLoader(adUnit)
                3 -> MaxNativeLoader(adUnit)
                4 -> MaxRewardedLoader(adUnit)
                8 ->  MaxSplashLoader(adUnit)
                else -> null
            }
            63 -> when (adUnit.adStyle) {
                8 ->  MintegralSplashLoader(adUnit)
                else -> null
            }
            else -> null
        }
    }
}
