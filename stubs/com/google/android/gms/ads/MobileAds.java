// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here
// serves: the SDK entry: initialisation, plus the stand-in's own switches (a run sets
// failLoads to make every request fail with no fill) and the main-thread delivery its ads share.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    /** Stand-in switch: while true every ad request fails with ERROR_CODE_NO_FILL. */
    public static volatile boolean failLoads = false;
    /** Stand-in setting: what one impression earns, in micros of USD. */
    public static volatile long valueMicrosPerImpression = 1500L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> {
            if (listener != null) {
                // Every init reports one adapter, ready with latency 0; the SDK lists each of its
                // adapters with its actual state.
                final AdapterStatus ready = new AdapterStatus() {
                    @Override public State getInitializationState() { return State.READY; }
                    @Override public String getDescription() { return "Ready"; }
                    @Override public int getLatency() { return 0; }
                };
                final Map<String, AdapterStatus> map =
                        Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready);
                listener.onInitializationComplete(() -> map);
            }
        });
    }

    /** Stand-in: SDK callbacks arrive on the main thread, after the call that asked for them. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Stand-in: the error a request gets while failLoads is set. */
    public static LoadAdError noFill(String adUnitId) {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads",
                null, new ResponseInfo(adUnitId, null));
    }

    /** Stand-in: the value one impression pays. */
    public static AdValue impressionValue() {
        return new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", valueMicrosPerImpression);
    }

    /**
     * Stand-in: plays a full-screen ad in the SDK's order: shown, impression, reward (when given),
     * dismissed, then the paid event. A second show fails, as the SDK does.
     */
    public static boolean playFullScreen(boolean alreadyShown, FullScreenContentCallback callback,
                                         Runnable reward, OnPaidEventListener paid) {
        if (alreadyShown) {
            post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
            });
            return false;
        }
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) reward.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
            if (paid != null) paid.onPaidEvent(impressionValue());
        });
        return true;
    }
}
