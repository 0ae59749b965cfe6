/*
 * Forwards the calendar library's debug lines to Android Log.d unchanged.
 */
package com.mimelor.calendarview.log;

import android.util.Log;

/**
 * 日历库的日志
 */
public final class Logcat {

    private Logcat() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
