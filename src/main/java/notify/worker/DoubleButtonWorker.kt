/*
 * Posts a high-priority notification whose custom layout holds two tap targets. The main button
 * opens the activity named in the worker input, and the "later" area sends a cancel broadcast
 * carrying the notification id to NotificationBroadcast. createNotification reads the input Data,
 * builds the notification once and keeps it with setNotification, then posts it under the input id
 * on every call. The channel it posts to is created with high importance and with sound and
 * vibration turned off.
 */
package notify.worker

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import app.ui3.PendingIntentFactory
import com.norlaro.calendar.ui.money.notify.NotificationBroadcast
import com.lucky.calendar.R

class DoubleButtonWorker : BaseNotifyWorker() {
    override fun getNotifyChannelId(): String {
        return "double_channel"
    }

    private fun buildDoubleButtonNotification(
        context: Context,
        id: Int,
        className: String,
        action: String?,
        icon: Int,
        title: String?,
        data: String?,
        button: String?
    ): Notification {
        // The id serves as the "nid" extra and as the request code for both PendingIntents. One is
        // an activity intent and the other a broadcast, so they do not collide, and different ids
        // keep separate intents.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.component = ComponentName(context.packageName, className)
        intent.putExtra("action", action)
        intent.putExtra("data", data)
        intent.putExtra("nid", id)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pi: PendingIntent = PendingIntentFactory.getActivityIntent(
            context, id,
            intent,
        )
        val intentLater = Intent(context, NotificationBroadcast::class.java)
        intentLater.setAction("com.lucky.calendar.notify.cancel")
        intentLater.putExtra("nid", id)
        intentLater.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val piLater: PendingIntent = PendingIntentFactory.getBroadcastIntent(context, id, intentLater)
        val contentView = RemoteViews(context.packageName, R.layout.notification_double_button)
        contentView.setImageViewResource(R.id.notify_icon, icon)
        contentView.setTextViewText(R.id.notify_title, title)
        contentView.setTextViewText(R.id.notify_button, button)
        contentView.setOnClickPendingIntent(R.id.notify_button, pi)
        contentView.setOnClickPendingIntent(R.id.notify_later, piLater)
        val builder = createBuilder(context, pi)
        builder.setSortKey("e")
        builder.setAutoCancel(true)
        builder.setContent(contentView)
        // The same RemoteViews serves the collapsed, expanded and heads-up forms, so all three
        // look alike.
        builder.setCustomContentView(contentView)
        builder.setCustomBigContentView(contentView)
        builder.setCustomHeadsUpContentView(contentView)
        // The full-screen intent is set only from Android 10 (Q) on, the opposite of FunWorker's
        // condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setFullScreenIntent(pi, true)
        }
        // This priority applies on releases without channels; from Android 8 on, the channel's
        // importance governs.
        builder.priority = NotificationCompat.PRIORITY_HIGH
        return builder.build()
    }

    /**
     * The channel id must match getNotifyChannelId(). Once a channel exists, the system keeps its
     * importance, sound and vibration, so later changes here do not reach devices that already
     * have it.
     */
    override fun createChannel(notificationManager: NotificationManagerCompat): String {
        val channel = NotificationChannelCompat.Builder(
            "double_channel",
            NotificationManagerCompat.IMPORTANCE_HIGH
        )
            .setName("channel_double_channel")
            .setVibrationEnabled(false)
            .setShowBadge(false)
            .setImportance(NotificationManagerCompat.IMPORTANCE_HIGH)
            .setVibrationPattern(longArrayOf(0))
            .setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            .build()
        notificationManager.createNotificationChannel(channel)
        return channel.id
    }

    override fun createNotification(context: Context, inputData: Data): Notification? {
        try {
            val className = inputData.getString("class_name_key")
            // Missing keys fall back to id 1, the default icon and empty data, so two posts made
            // without an id replace each other.
            val id = inputData.getInt("notify_id", 1)
            val action = inputData.getString("notify_action")
            val icon = inputData.getInt("notify_icon", R.drawable.icon_notify_opt)
            val title = inputData.getString("notify_title")
            val button = inputData.getString("notify_button")
            val data = inputData.getString("notify_data") ?: ""
            // The notification is built only on this worker's first call. Later calls repost the
            // cached notification and ignore any new title, icon or button text.
            if (this.getNotification() == null) {
                // A missing class name throws here and the catch below swallows it. Nothing is
                // posted, and null comes back unless a notification was cached before.
                requireNotNull(className)
                this.setNotification(
                    this.buildDoubleButtonNotification(
                        context,
                        id,
                        className,
                        action,
                        icon,
                        title,
                        data,
                        button
                    )
                )
            }
            this.postNotification(context, this.getNotification()!!, id)
        } catch (ignore: Exception) {
        }
        return this.getNotification()
    }

    /**
     * Hands out a new worker on each call, so nothing is cached from one create call to the next.
     */
    companion object DoubleButtonWorkerFactory {
        fun create(): DoubleButtonWorker {
            return DoubleButtonWorker()
        }
    }
}
