/*
 * Holds a private broadcast receiver whose onReceive ignores every intent it gets.
 */
package com.norlaro.calendar.ui.money.home.timertask

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class TimerTask {
    private val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
        }
    }
}
