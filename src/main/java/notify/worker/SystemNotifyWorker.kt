/*
 * Builds and posts a standard notification with a title and text from WorkManager Data, optionally
 * expanded as big text or a big picture. Unlike the cached workers, it builds a new notification
 * on every createNotification call and stores it in the base class. Each one is posted under an id
 * taken from the clock, so successive calls usually add separate notifications rather than
 * replacing one. Failures are logged, and the cached notification from the latest successful call
 * is returned.
 */
package notify.worker

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.work.Data
import com.norlaro.calendar.ui.money.notify.NotificationTypes
import com.lucky.calendar.R
import app.ui3.PendingIntentFactory
import logging.LogUtil

/**
 * Posts a standard system-styled notification (big text or big picture).
 */
class SystemNotifyWorker: BaseNotifyWorker() {
    override fun getNotifyChannelId(): String {
        return "sys"
    }

    companion object{
        fun create() = SystemNotifyWorker()
    }

    private fun buildNotification(context: Context, className: String,
                                  title: String?, desc: String?,
                                  largeIconRes: Int,
                                  bigPictureRes: Int,
                                  notifyId: Int,
                                  data: String?,
                                  action: String?,
                                  type: Int
    ): Notification {
        val intent = Intent("android.intent.action.MAIN")
        intent.component = ComponentName(context.packageName, className)
        // Sets the package as well as the explicit component, so the intent stays inside this app.
        intent.`package` = context.packageName
        intent.putExtra("action", action)
        intent.putExtra("title", title)
        intent.putExtra("data", data)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntentFactory.getActivityIntent(context, notifyId, intent)

        val builder = createBuilder(context, pendingIntent)
        builder.setSortKey("c")
        builder.setOngoing(false)
        builder.setContentTitle(title)
        builder.setContentText(desc)
        // Replaces the small icon that createBuilder set.
        builder.setSmallIcon(R.drawable.notify_small)
        builder.setPriority(Notification.PRIORITY_MIN)
        // Resource ids of 0 or below skip the large icon, including the default 0 used when
        // big_icon is absent.
        if(largeIconRes > 0)
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIconRes))
        // The type picks the expanded style. TEXT shows desc in full, IMAGE shows the picture only
        // when one is given, and any other type keeps the default style.
        if(type == NotificationTypes.TEXT.type) {
            builder.setStyle(NotificationCompat.BigTextStyle()
                .bigText(desc))
        }
        else if(type == NotificationTypes.IMAGE.type) {
            if(bigPictureRes > 0)
                builder.setStyle(NotificationCompat.BigPictureStyle()
                    .bigPicture(BitmapFactory.decodeResource(context.resources, bigPictureRes)))
        }
        builder.setAutoCancel(true)
        return builder.build()
    }

    override fun createNotification(context: Context, inputData: Data): Notification? {
        try {
            // Converting the millisecond clock to Int keeps only its low 32 bits, so the id can be
            // negative; for example, 4294967297 ms becomes 1.
            val notifyId = System.currentTimeMillis().toInt()
            val className = inputData.getString("class_name_key")
            val title = inputData.getString("title_key")
            val desc = inputData.getString("desc_key")
            val largeIcon = inputData.getInt("big_icon",0)
            val picture = inputData.getInt("image",0)
            val type = inputData.getInt("type_key",NotificationTypes.TEXT.type)
            val data = inputData.getString("data_key")
            val action = inputData.getString("action_key")

            // className!! throws if class_name_key is missing; the catch then logs the message,
            // and nothing is posted.
            setNotification(buildNotification(context, className!!, title, desc, largeIcon, picture, notifyId, data, action, type))
            postNotification(context, getNotification()!!, notifyId)
        } catch(e: Exception) {
            LogUtil.log("local notification post worker has failed: ${e.message}")
        }
        return getNotification()
    }
}
