package com.norlaro.calendar.libs.ad.sdk.data

import android.view.View
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.norlaro.calendar.libs.ad.sdk.AdUnit

/**
 * A loaded AppLovin MAX ad: an app-open, interstitial or rewarded ad, a banner view or a rendered
 * native view.
 */
class MlovinData private constructor(adUnit: AdUnit, private val ad: Any) : AdData(adUnit) {
    /**
     * Only these five types can be stored, so show and fetchNative need no other cases.
     */
    constructor(adUnit: AdUnit, appOpenAd: MaxAppOpenAd) : this(adUnit, appOpenAd as Any)
    constructor(adUnit: AdUnit, interstitialAd: MaxInterstitialAd) : this(adUnit, interstitialAd as Any)
    constructor(adUnit: AdUnit, rewardedAd: MaxRewardedAd) : this(adUnit, rewardedAd as Any)
    constructor(adUnit: AdUnit, adView: MaxAdView) : this(adUnit, adView as Any)
    constructor(adUnit: AdUnit, nativeAdView: MaxNativeAdView) : this(adUnit, nativeAdView as Any)

    /** Shows a full-screen ad; the SDK then reports its events to the loader's listener. */
    fun show() {
        // Banner and native views are ignored here, because they are shown by adding them to a
        // layout.
        when (ad) {
            is MaxAppOpenAd -> ad.showAd()
            is MaxInterstitialAd -> ad.showAd()
            is MaxRewardedAd -> ad.showAd()
        }
    }

    /** The native (or banner) view, or null when this is a full-screen ad. */
    fun fetchNative(): View? = ad as? MaxNativeAdView ?: ad as? MaxAdView
}
