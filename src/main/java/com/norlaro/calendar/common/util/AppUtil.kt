package com.norlaro.calendar.common.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Returns false when the user has turned off or not granted this app's notifications.
 */
object AppUtil {
    /** Whether the app may post notifications (the push checks this before sending). */
    fun hasPermission(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
