// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here
// serves: a loaded native ad: its assets and its paid-event listener. Its
// impression is counted by the NativeAdView that shows it.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final ResponseInfo responseInfo;
    private final AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressed;

    public NativeAd(ResponseInfo responseInfo, AdListener adListener) {
        this.responseInfo = responseInfo;
        this.adListener = adListener;
    }

    /**
     * The assets are fixed here (headline "Ad", the response ID as body, "Open"), while the SDK
     * returns the ad's own.
     */
    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return responseInfo.getResponseId();
    }

    public String getCallToAction() {
        return "Open";
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void destroy() {
    }

    void recordImpression() {
        if (impressed) return;
        impressed = true;
        if (adListener != null) adListener.onAdImpression();
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(MobileAds.impressionValue());
    }
}
