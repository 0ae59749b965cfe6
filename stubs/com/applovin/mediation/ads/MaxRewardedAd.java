// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the rewarded ad, one
// instance per ad unit id as the SDK keeps them.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.FullscreenAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final FullscreenAd ad;

    private MaxRewardedAd(String adUnitId) {
        this.ad = new FullscreenAd(adUnitId, "REWARDED");
    }

    /**
     * The activity is ignored here; the SDK uses it to show the ad.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd existing = INSTANCES.get(adUnitId);
        if (existing == null) {
            existing = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, existing);
        }
        return existing;
    }

    public void setListener(MaxRewardedAdListener listener) {
        ad.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenueListener(listener);
    }

    public void loadAd() {
        ad.loadAd();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd() {
        ad.showAd();
    }
}
