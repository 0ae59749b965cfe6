/*
 * Builds and posts a notification whose body is a custom single-button layout filled from
 * WorkManager Data. The first createNotification call on an instance builds the notification and
 * caches it in the base class. Later calls only write the new app number into the cached layout
 * and post it again, so title, icon, description and button stay as first built. Any exception is
 * swallowed, and the cached value, which may be null, is returned.
 */
package notify.worker

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.work.Data
import com.lucky.calendar.R
import app.ui3.PendingIntentFactory

/**
 * Posts a notification that uses the single-button custom layout.
 */
class SingleButtonNotifyWorker: BaseNotifyWorker() {

    companion object{
        fun create() = SingleButtonNotifyWorker()
    }

    override fun getNotifyChannelId(): String {
        return "single"
    }

    private fun buildNotification(context: Context, notifyId: Int, className:String, action: String?,  appNum: String?,
                                  icon: Int, title: String?, desc: String?, button: String?): Notification {
        // The explicit component sends the tap to className inside this app, and the "action"
        // extra passes the requested action to it.
        val intent = Intent("android.intent.action.MAIN")
        intent.component = ComponentName(context.packageName, className)

        intent.putExtra("action", action)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntentFactory.getActivityIntent(context, notifyId, intent)

        // One RemoteViews instance serves as the normal, expanded and heads-up view below, so all
        // three show the same five fields.
        val remoteViews = RemoteViews(context.packageName, R.layout.notification_single_button)
        remoteViews.setTextViewText(R.id.notify_appnum, appNum)
        remoteViews.setImageViewResource(R.id.notify_icon, icon)
        remoteViews.setTextViewText(R.id.notify_title, title)
        remoteViews.setTextViewText(R.id.notify_desc, desc)
        remoteViews.setTextViewText(R.id.notify_button, button)

        val builder = createBuilder(context, pendingIntent)
        builder.setSortKey("c")
        builder.setAutoCancel(true)
        builder.setContentText("abc")
        builder.setContent(remoteViews)
        builder.setCustomContentView(remoteViews)
        builder.setCustomBigContentView(remoteViews)
        builder.setCustomHeadsUpContentView(remoteViews)
        // Minimum priority applies on versions that rank by priority instead of channel
        // importance.
        builder.setPriority(Notification.PRIORITY_MIN)
        return builder.build()
    }

    override fun createNotification(context: Context, inputData: Data): Notification? {
        try {
            val className = inputData.getString("class_name_key")
            val appNum = inputData.getString("app_num_key")
            // Missing keys fall back to id 1 and the icon_notify_opt drawable; missing strings
            // stay null and go to the views as they are.
            val notifyId = inputData.getInt("notify_id", 1)
            val action = inputData.getString("notify_action")
            val icon = inputData.getInt("notify_icon", R.drawable.icon_notify_opt)
            val title = inputData.getString("notify_title")
            val desc = inputData.getString("notify_desc")
            val button = inputData.getString("notify_button")

            if(getNotification() == null) {
                setNotification(buildNotification(context,
                    notifyId,
                    className!!,
                    action,
                    appNum,
                    icon,
                    title = title,
                    desc = desc,
                    button = button))
            } else {
                // Already built: only refresh the app number on the existing layout
                val remoteViews = getNotification()?.contentView
                remoteViews?.setTextViewText(R.id.notify_appnum, appNum)
            }
            // Reposting under the same notifyId replaces the shown notification, which is how an
            // updated app number appears.
            postNotification(context, getNotification()!!, notifyId)
        } catch(e: Exception) {
        }
        return getNotification()
    }

}
