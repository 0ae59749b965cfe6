// Stand-in for Mintegral (com.mbridge.msdk.oversea, splash and revenue modules), which no registry
// here serves: the splash handler: its settings and preLoad, which reports loaded or,
// while MBridgeSDKFactory.failLoads is set (or before the SDK is initialised), a failure.
package com.mbridge.msdk.out;

import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

public class MBSplashHandler {
    private final MBridgeIds ids;
    private long loadTimeOut = 30000L;
    private View logoView;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setLoadTimeOut(long millis) {
        this.loadTimeOut = millis;
    }

    public void setLogoView(View view, int width, int height) {
        this.logoView = view;
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The load timeout and the logo's size are never applied here, unlike the SDK.
     */
    public void preLoad() {
        MBridgeSDKFactory.post(() -> {
            if (loadListener == null) return;
            if (MBridgeSDKFactory.getMBridgeSDK().getStatus() != MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
                loadListener.onLoadFailed(ids, "SDK is not initialized", -1);
            } else if (MBridgeSDKFactory.failLoads) {
                ready = false;
                loadListener.onLoadFailed(ids, "no ads available", 880003);
            } else {
                ready = true;
                loadListener.isSupportZoomOut(ids, false);
                loadListener.onLoadSuccessed(ids, 1);
            }
        });
    }
}
