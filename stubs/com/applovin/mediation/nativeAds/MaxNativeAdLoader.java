// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the native ad
// loader. loadAd renders a loaded ad into a template view and hands both to the listener, or
// reports no fill while AppLovinSdk.failLoads is set.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        AppLovinSdk.post(() -> {
            if (listener == null) return;
            if (AppLovinSdk.failLoads) {
                listener.onNativeAdLoadFailed(adUnitId, MaxAdImpl.noFill());
                return;
            }
            MaxAdImpl ad = new MaxAdImpl(adUnitId, "NATIVE", AppLovinSdk.revenuePerImpression);
            MaxNativeAdView view = new MaxNativeAdView(context);
            view.render(ad, revenueListener);
            listener.onNativeAdLoaded(view, ad);
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
