/*
 * Maps an ad unit to the loader that serves it, choosing first by ad source and then by ad style.
 * Combinations with no loader give null, so callers must handle a missing loader.
 */
package app.ad

import com.norlaro.calendar.libs.ad.sdk.AdSource
import com.norlaro.calendar.libs.ad.sdk.AdStyle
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
     * Returns null when the source is unknown or its style isn't handled for that source. For
     * example, an AD_DATA_SOURCE_MTG unit with style BANNER gets null, because only SPLASH is
     * mapped there.
     */
    fun createLoader(adUnit: AdUnit): AdLoader? {
        return when (adUnit.adSource) {
            AdSource.AD_DATA_SOURCE_ADMOB -> when (adUnit.adStyle) {
                AdStyle.BANNER -> AdmobBannerLoader(adUnit)
                AdStyle.FULL_SCREEN -> AdmobInterstitialLoader(adUnit)
                AdStyle.NATIVE -> AdmobNativeLoader(adUnit)
                AdStyle.VIDEO -> AdmobRewardedLoader(adUnit)
                AdStyle.SPLASH -> AdmobSplashLoader(adUnit)
                else -> null
            }
            // This branch mirrors the AdMob one, sending the same five styles to the Max loaders.
            AdSource.AD_DATA_SOURCE_APPLOVIN_M -> when (adUnit.adStyle) {
                AdStyle.BANNER -> MaxBannerLoader(adUnit)
                AdStyle.FULL_SCREEN -> MaxInterstitialLoader(adUnit)
                AdStyle.NATIVE -> MaxNativeLoader(adUnit)
                AdStyle.VIDEO -> MaxRewardedLoader(adUnit)
                AdStyle.SPLASH ->  MaxSplashLoader(adUnit)
                else -> null
            }
            AdSource.AD_DATA_SOURCE_MTG -> when (adUnit.adStyle) {
                AdStyle.SPLASH ->  MintegralSplashLoader(adUnit)
                else -> null
            }
            else -> null
        }
    }
}
