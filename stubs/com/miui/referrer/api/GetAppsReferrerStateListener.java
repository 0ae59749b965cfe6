// Stand-in for the listener interface of Xiaomi's GetApps install-referrer library
// (com.miui.referrer.api), an optional companion of the AppsFlyer SDK that no registry here serves.
// AppsFlyer asks for GetAppsReferrerClient by name and skips the Xiaomi referrer when it is absent
// (as it is here); the JVM's verifier, unlike Android's, still needs this interface to load the
// AppsFlyer class that would implement it.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
