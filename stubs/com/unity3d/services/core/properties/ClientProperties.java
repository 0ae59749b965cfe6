// Stand-in for Unity Ads' ClientProperties (com.unity3d.ads:unity-ads), which no registry here
// serves: the application context Unity Ads keeps once something initialises it (null before).
package com.unity3d.services.core.properties;

import android.content.Context;

public class ClientProperties {
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }
}
