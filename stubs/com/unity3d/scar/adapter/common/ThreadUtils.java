// Stand-in for Unity Ads' SCAR adapter Utils.runOnUiThread (Unity Ads is not served here): posts the
// runnable to the main looper.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
