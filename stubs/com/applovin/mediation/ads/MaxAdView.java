// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the banner view. It
// loads on loadAd; its impression (onAdDisplayed, then the revenue paid) is counted once it is
// attached to a window.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdImpl loadedAd;
    private boolean displayed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Loads one ad and never refreshes it in this stub, whereas the SDK's banner refreshes on its
     * own unless auto-refresh is stopped.
     */
    public void loadAd() {
        AppLovinSdk.post(() -> {
            if (listener == null) return;
            if (AppLovinSdk.failLoads) {
                listener.onAdLoadFailed(adUnitId, MaxAdImpl.noFill());
                return;
            }
            loadedAd = new MaxAdImpl(adUnitId, "BANNER", AppLovinSdk.revenuePerImpression);
            displayed = false;
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad");
            addView(text);
            listener.onAdLoaded(loadedAd);
            if (isAttachedToWindow()) display();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadedAd != null) display();
    }

    private void display() {
        if (displayed) return;
        displayed = true;
        if (listener != null) listener.onAdDisplayed(loadedAd);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(loadedAd);
    }
}
