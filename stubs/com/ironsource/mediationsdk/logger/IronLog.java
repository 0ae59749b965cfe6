// Stand-in for ironSource (com.ironsource.sdk:mediationsdk), which no registry here serves: the SDK's
// log channels; a message goes to Logcat under the channel's name.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API, CALLBACK, INTERNAL;

    public void error(String message) {
        Log.e("ironSource " + name(), message);
    }

    public void info(String message) {
        Log.i("ironSource " + name(), message);
    }
}
