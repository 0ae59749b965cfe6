// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here
// serves: the banner view. It loads on loadAd (the size must be set) and
// counts its impression, then its paid event, once it is attached to a window.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean loaded;
    private boolean impressed;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The id may be reset here; the SDK's AdView throws IllegalStateException when it is set
     * twice.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (adListener == null) return;
            // A missing size arrives as a later load failure, whereas the SDK throws
            // IllegalStateException from loadAd; missing ad unit ids go unchecked here.
            if (adSize == null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "The ad size must be set before loadAd is called.", "com.google.android.gms.ads", null, null));
                return;
            }
            if (MobileAds.failLoads) {
                adListener.onAdFailedToLoad(MobileAds.noFill(adUnitId));
                return;
            }
            responseInfo = new ResponseInfo(adUnitId, null);
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad " + adSize);
            addView(text);
            loaded = true;
            impressed = false;
            adListener.onAdLoaded();
            if (isAttachedToWindow()) impress();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) impress();
    }

    private void impress() {
        if (impressed) return;
        impressed = true;
        if (adListener != null) adListener.onAdImpression();
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(MobileAds.impressionValue());
    }
}
