/*
 * Cancels a posted notification whose tag is the receiver string and whose id is that string
 * parsed.
 */
package app.notify

import androidx.core.app.NotificationManagerCompat
import com.norlaro.calendar.application.MainApplication

fun String.cancelNotification() {
    try {
        val notificationManager = NotificationManagerCompat.from(MainApplication.getAppContext())
        // "12" cancels tag "12" with id 12; for "abc", toInt throws, the catch absorbs it, and
        // nothing is cancelled.
        notificationManager.cancel(this, this.toInt())
    } catch (ex: Exception) {
    }
}
