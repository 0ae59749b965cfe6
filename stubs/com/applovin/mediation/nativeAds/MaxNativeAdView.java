// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the view a native
// ad is rendered into (the SDK's template). Its impression, and so the revenue paid, is counted
// once it is attached to a window.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdView extends FrameLayout {
    private MaxAd ad;
    private MaxAdRevenueListener revenueListener;
    private boolean impressed;

    public MaxNativeAdView(Context context) {
        super(context);
        TextView title = new TextView(context);
        title.setText("Ad");
        addView(title);
    }

    void render(MaxAd ad, MaxAdRevenueListener revenueListener) {
        this.ad = ad;
        this.revenueListener = revenueListener;
        this.impressed = false;
        if (isAttachedToWindow()) impress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impress();
    }

    private void impress() {
        if (ad == null || impressed) return;
        impressed = true;
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }
}
