/*
 * Handles broadcasts from notification actions, matching each action against strings built from
 * the app's package name. A cancel action reads the notification id from the "nid" extra and
 * cancels it through the String extension. A plain notify action is only logged.
 */
package com.norlaro.calendar.ui.money.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notify.cancelNotification
import logging.LogUtil

class NotificationBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent != null) {
            when (intent.action) {
                "${context.packageName}.notify.cancel" -> {
                    // If the extra is missing the id defaults to 0, so the string "0" is
                    // cancelled.
                    val nId = intent.getIntExtra("nid", 0)
                    LogUtil.log("当前通知栏 cancel 点击 $nId")
                    nId.toString().cancelNotification()
                }
                "${context.packageName}.notify" -> {
                    LogUtil.log("当前通知栏点击")
                }
            }
        }

    }
}
