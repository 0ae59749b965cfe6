/*
 * Posts one-off notifications with a title, a body and an optional image. A tap opens the activity
 * named in the input and passes it the url, image, action and title as extras. Every call builds a
 * new notification under a fresh id taken from the clock, so posts stack instead of replacing each
 * other. The expanded style depends on whether an image URL is present, whether its bitmap loads,
 * and the type value.
 */
package notify.worker

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.Data
import app.ui3.PendingIntentFactory
import logging.LogUtil
import com.norlaro.calendar.ui.money.notify.NotificationTypes
import image.BitmapLoader

class LocalNotificationWorker : BaseNotifyWorker() {

    override fun getNotifyChannelId(): String {
        return "firebase"
    }

    private fun buildNotification(
        context: Context,
        className: String,
        title: String?,
        body: String?,
        image: String?,
        id: Int,
        url: String?,
        action: String?,
        type: Int
    ): Notification {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.component = ComponentName(context.packageName, className)
        intent.putExtra("url1", url)
        intent.putExtra("image", image)
        intent.putExtra("action", action)
        intent.putExtra("title", title)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The notification id is also the request code, which keeps each post's PendingIntent and
        // its extras apart.
        val pi: PendingIntent = PendingIntentFactory.getActivityIntent(
            context, id,
            intent,
        )
        val builder = createBuilder(context, pi)
        builder.setSortKey("c")
        builder.setOngoing(false)
        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.priority = NotificationCompat.PRIORITY_MIN
        // Without an image URL the body always gets the big-text style, whatever the type.
        if (image.isNullOrEmpty()) {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
            return builder.build()
        }
        // A null bitmap leaves out the large icon, and an IMAGE type then builds with no picture
        // style.
        val bitmap = BitmapLoader.load(image)
        bitmap?.let { builder.setLargeIcon(bitmap) }
        return when (type) {
            NotificationTypes.IMAGE.type -> {
                if (bitmap != null) {
                    // bigLargeIcon(null) hides the large icon while the picture is expanded.
                    builder.setStyle(
                        NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null)
                    )
                }
                builder.build()
            }

            NotificationTypes.TEXT.type -> {
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
                builder.build()
            }

            else -> {
                builder.build()
            }
        }
    }

    override fun createNotification(context: Context, inputData: Data): Notification? {
        try {
            // toInt keeps only the low 32 bits of the millisecond clock, so the id may be
            // negative. Two calls in the same millisecond share an id, and the second post
            // replaces the first.
            val notifyId = System.currentTimeMillis().toInt()
            val className = inputData.getString("class_name_key")
            val title = inputData.getString("title_key")
            val desc = inputData.getString("desc_key")
            val image = inputData.getString("thumbnail_url_key")
            val type = inputData.getInt(
                "type_key",
                NotificationTypes.TEXT.type
            )


            val url = inputData.getString("data_key")
            val action = inputData.getString("action_key")
            // A missing class name throws here; the catch logs the message and nothing is posted.
            requireNotNull(className)
            this.setNotification(
                this.buildNotification(
                    context,
                    className,
                    title,
                    desc,
                    image,
                    notifyId,
                    url,
                    action,
                    type
                )
            )
            this.postNotification(context, this.getNotification()!!, notifyId)
        } catch (e: Exception) {
            LogUtil.log(StringBuilder().append("local notification post worker has failed: ").append(e.message))
        }
        return this.getNotification()
    }

    companion object Factory {
        fun create(): LocalNotificationWorker {
            return LocalNotificationWorker()
        }
    }
}
