// Stand-in for Mintegral (com.mbridge.msdk.oversea, splash and revenue modules), which no registry
// here serves: the splash load listener.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void isSupportZoomOut(MBridgeIds ids, boolean supported);

    void onLoadFailed(MBridgeIds ids, String message, int code);

    void onLoadSuccessed(MBridgeIds ids, int type);
}
