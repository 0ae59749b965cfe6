// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the app-open ad.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.impl.mediation.FullscreenAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAppOpenAd {
    private final FullscreenAd ad;

    /**
     * The context is ignored in this stub; the SDK loads the ad with it.
     */
    public MaxAppOpenAd(String adUnitId, Context context) {
        this.ad = new FullscreenAd(adUnitId, "APPOPEN");
    }

    public void setListener(MaxAdListener listener) {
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
