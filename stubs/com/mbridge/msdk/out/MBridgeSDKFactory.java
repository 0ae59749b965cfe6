// Stand-in for Mintegral (com.mbridge.msdk.oversea, splash and revenue modules), which no registry
// here serves: the factory of the SDK object, plus the stand-in's own switch (a run
// sets failLoads to make every splash load fail) and the main-thread delivery its ads share.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSDK;

import java.util.HashMap;
import java.util.Map;

public final class MBridgeSDKFactory {
    /** Stand-in switch: while true every splash load fails. */
    public static volatile boolean failLoads = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MBridgeSDK SDK = new MBridgeSDK() {
        private volatile PLUGIN_LOAD_STATUS status = PLUGIN_LOAD_STATUS.INITIAL;

        @Override
        public PLUGIN_LOAD_STATUS getStatus() {
            return status;
        }

        @Override
        public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
            Map<String, String> map = new HashMap<>();
            map.put("appId", appId);
            map.put("appKey", appKey);
            return map;
        }

        @Override
        public void init(Map<String, String> configuration, Context context) {
            if (configuration == null || !configuration.containsKey("appId")) {
                throw new IllegalArgumentException("configuration lacks appId");
            }
            status = PLUGIN_LOAD_STATUS.COMPLETED;
        }
    };

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    /** Stand-in: SDK callbacks arrive on the main thread, after the call that asked for them. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
