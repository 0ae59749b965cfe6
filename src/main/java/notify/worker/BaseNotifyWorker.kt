/*
 * Sets up and posts notifications for subclasses that build them from WorkManager Data. doWork
 * gets a NotificationManagerCompat, registers the subclass channel through createChannel and
 * stores its id, and only then calls createNotification. createBuilder reads that stored id, so it
 * must run inside or after doWork. The built notification is held in a field that subclasses read
 * and replace through getNotification and setNotification. postNotification chooses a posting path
 * by SDK level.
 */
package notify.worker

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import com.lucky.calendar.R

abstract class BaseNotifyWorker {
    private var channelId: String = ""
    private lateinit var notificationManager: NotificationManagerCompat
    /**
     * Kept on the instance between doWork calls, so a subclass can reuse a notification built by
     * an earlier call.
     */
    private var notification: Notification? = null

    protected abstract fun getNotifyChannelId(): String
    protected abstract fun createNotification(context: Context, inputData: Data): Notification?

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun notifyLegacy(context: Context, notification: Notification, id: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(id, notification)
    }

    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(Build.VERSION_CODES.O)
    private fun notifyCompat(context: Context, notification: Notification, id: Int) {
        val notificationManager = NotificationManagerCompat.from(context)
        // The tag is the decimal form of id, so posting again with the same id replaces the shown
        // notification instead of adding another.
        notificationManager.notify(id.toString(), id, notification)
    }

    protected open fun createChannel(managerCompat: NotificationManagerCompat): String {
        // Low importance, with vibration, badge and sound off; the channel id and name both come
        // from getNotifyChannelId.
        val channel = NotificationChannelCompat.Builder(getNotifyChannelId(), NotificationManagerCompat.IMPORTANCE_LOW)
            .setName("channel_${getNotifyChannelId()}")
            .setVibrationEnabled(false)
            .setShowBadge(false)
            .setImportance(NotificationManagerCompat.IMPORTANCE_LOW)
            .setVibrationPattern(longArrayOf(0))
            .setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            .build()

        managerCompat.createNotificationChannel(channel)
        return channel.id
    }

    fun doWork(context: Context, inputData: Data): Notification? {
        notificationManager = NotificationManagerCompat.from(context)
        channelId = createChannel(notificationManager)
        return createNotification(context, inputData)
    }

    fun getNotification(): Notification? {
        return notification
    }

    fun setNotification(notification: Notification?) {
        this.notification = notification
    }

    fun postNotification(context: Context, notification: Notification, id: Int) {
        // Android O (API 26) and later post through the compat manager with a tag; older versions
        // post by id alone through the platform manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notifyCompat(context, notification,id)
        else
            notifyLegacy(context, notification,id)
    }

    fun createBuilder(context: Context
                      , pendingIntent: PendingIntent): NotificationCompat.Builder {
        // Each builder starts silent, alerts only once, opens pendingIntent on tap and is marked
        // as a group summary; subclasses add content and may replace fields such as the small
        // icon.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setSound(null)
            .setVibrate(longArrayOf(0))
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setGroupSummary(true)
    }


}
