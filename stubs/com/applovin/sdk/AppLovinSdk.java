// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the SDK object, its
// initialisation and settings, plus the stand-in's own switches (a run sets failLoads to make
// every ad load fail with no fill; revenuePerImpression is what one impression pays, in USD).
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppLovinSdk {
    public static final String VERSION = "11.11.3";

    /** Stand-in switch: while true every ad load fails with MaxErrorCode.NO_FILL (204). */
    public static volatile boolean failLoads = false;
    /** Stand-in setting: the revenue of one impression, in USD. */
    public static volatile double revenuePerImpression = 0.0015;

    private static AppLovinSdk instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;
    private volatile boolean initialized;

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk(context);
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        // Initialisation always succeeds on the next main-loop turn here; the SDK first fetches
        // its configuration over the network.
        post(() -> {
            sdk.initialized = true;
            if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String provider) {
        this.mediationProvider = provider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** The key from the manifest's applovin.sdk.key meta-data, as the SDK reads it. */
    public String getSdkKey() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? "" : meta.getString("applovin.sdk.key", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The debugger's screens do not exist here: it only logs. */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger, provider " + mediationProvider);
    }

    /** Stand-in: SDK callbacks arrive on the main thread, after the call that asked for them. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
