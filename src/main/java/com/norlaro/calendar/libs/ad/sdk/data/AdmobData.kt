package com.norlaro.calendar.libs.ad.sdk.data

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.norlaro.calendar.libs.ad.sdk.AdUnit

/**
 * A loaded AdMob ad: a banner view, an app-open, interstitial or rewarded ad, or a native ad.
 */
class AdmobData private constructor(adUnit: AdUnit, private val ad: Any) : AdData(adUnit) {
    /**
     * Only these five types reach the private constructor, so ad is always one of them.
     */
    constructor(adUnit: AdUnit, adView: AdView) : this(adUnit, adView as Any)
    constructor(adUnit: AdUnit, appOpenAd: AppOpenAd) : this(adUnit, appOpenAd as Any)
    constructor(adUnit: AdUnit, interstitialAd: InterstitialAd) : this(adUnit, interstitialAd as Any)
    constructor(adUnit: AdUnit, rewardedAd: RewardedAd) : this(adUnit, rewardedAd as Any)
    constructor(adUnit: AdUnit, nativeAd: NativeAd) : this(adUnit, nativeAd as Any)

    val responseInfo: ResponseInfo?
        get() = when (ad) {
            is AdView -> ad.responseInfo
            is AppOpenAd -> ad.responseInfo
            is InterstitialAd -> ad.responseInfo
            is RewardedAd -> ad.responseInfo
            is NativeAd -> ad.responseInfo
            else -> null
        }

    /** The banner view, or null when this is no banner. */
    fun fetchBanner(): View? = ad as? AdView

    /** A view showing the native ad, or null when this is no native ad. */
    fun fetchNative(activity: Activity): View? {
        // A non-native ad returns null before any view is created.
        val nativeAd = ad as? NativeAd ?: return null
        return NativeAdView(activity).apply {
            val headline = TextView(activity).apply { text = nativeAd.headline }
            addView(headline)
            // Registering the headline as an asset view lets the SDK attribute clicks on it.
            headlineView = headline
            // Called after the headline is registered, so the SDK sees that asset when it binds
            // the ad.
            setNativeAd(nativeAd)
        }
    }

    /** Shows a full-screen ad; a rewarded ad reports its reward through [onEarnedReward]. */
    fun show(activity: Activity) {
        // Banner and native ads fall through untouched, because they are shown by adding their
        // view to a layout.
        when (ad) {
            is AppOpenAd -> ad.show(activity)
            is InterstitialAd -> ad.show(activity)
            is RewardedAd ->
                ad.show(activity, OnUserEarnedRewardListener { onEarnedReward() })
        }
    }
}
