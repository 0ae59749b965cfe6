// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: what its app-open,
// interstitial and rewarded ads share (internal to these stand-ins). loadAd reports loaded or,
// while AppLovinSdk.failLoads is set, no fill; showAd plays the ad once in the SDK's order:
// displayed, (rewarded: video started, completed, user rewarded), hidden, then the revenue paid.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public final class FullscreenAd {
    private final String adUnitId;
    private final String format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdImpl loadedAd;

    public FullscreenAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        AppLovinSdk.post(() -> {
            MaxAdListener l = listener;
            if (l == null) return;
            if (AppLovinSdk.failLoads) {
                loadedAd = null;
                l.onAdLoadFailed(adUnitId, MaxAdImpl.noFill());
            } else {
                loadedAd = new MaxAdImpl(adUnitId, format, AppLovinSdk.revenuePerImpression);
                l.onAdLoaded(loadedAd);
            }
        });
    }

    public void showAd() {
        final MaxAdImpl ad = loadedAd;
        loadedAd = null;
        AppLovinSdk.post(() -> {
            MaxAdListener l = listener;
            if (l == null) return;
            if (ad == null) {
                l.onAdDisplayFailed(new MaxAdImpl(adUnitId, format, 0.0),
                        MaxAdImpl.error(-24, "Attempting to show ad that is not ready"));
                return;
            }
            l.onAdDisplayed(ad);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener r = (MaxRewardedAdListener) l;
                r.onRewardedVideoStarted(ad);
                r.onRewardedVideoCompleted(ad);
                r.onUserRewarded(ad, MaxAdImpl.DEFAULT_REWARD);
            }
            l.onAdHidden(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }
}
