// Stand-in for Google's mediation test suite (com.google.android.ads:mediation-test-suite), which no
// registry here serves: launch() would open the suite's screens, which do not exist here; it records
// the launch.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

public final class MediationTestSuite {
    private static int launches = 0;

    private MediationTestSuite() {
    }

    public static void launch(Context context) {
        launches++;
        Log.i("MediationTestSuite", "launch #" + launches + " from " + context);
    }

    public static int getLaunchCount() {
        return launches;
    }
}
