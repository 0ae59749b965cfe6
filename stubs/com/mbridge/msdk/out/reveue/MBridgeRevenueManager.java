// Stand-in for Mintegral (com.mbridge.msdk.oversea, splash and revenue modules), which no registry
// here serves: the revenue (ROAS) reporter. It has no server to send to here: every
// report is kept in memory, in order.
package com.mbridge.msdk.out.reveue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MBridgeRevenueManager {
    private static final List<MBridgeRevenueParamsEntity> TRACKED = Collections.synchronizedList(new ArrayList<>());

    private MBridgeRevenueManager() {
    }

    public static void track(Context context, MBridgeRevenueParamsEntity params) {
        if (params == null) return;
        TRACKED.add(params);
    }

    /** Stand-in: every report tracked so far. */
    public static List<MBridgeRevenueParamsEntity> getTracked() {
        synchronized (TRACKED) {
            return new ArrayList<>(TRACKED);
        }
    }
}
