// Stand-in for Mintegral (com.mbridge.msdk.oversea, splash and revenue modules), which no registry
// here serves: the SDK object: its load status, configuration map and init.
package com.mbridge.msdk;

import android.content.Context;

import java.util.Map;

public interface MBridgeSDK {
    enum PLUGIN_LOAD_STATUS { INITIAL, LOADING, COMPLETED }

    PLUGIN_LOAD_STATUS getStatus();

    Map<String, String> getMBConfigurationMap(String appId, String appKey);

    void init(Map<String, String> configuration, Context context);
}
