/*
 * Builds and posts a notification whose only content is one line of text in a custom layout, with
 * one '#'-delimited part coloured red. createNotification builds it once per instance and caches
 * it in the base class. Later calls repost the cached notification under the id in the current
 * input. If the text yields no coloured part, buildNotification returns null and nothing is
 * posted, so the next call tries to build again.
 */
package notify.worker

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.RemoteViews
import androidx.work.Data
import com.lucky.calendar.R
import app.ui3.PendingIntentFactory

class TextNotifyWorker: BaseNotifyWorker() {
    override fun getNotifyChannelId(): String {
        return "txt"
    }

    companion object{
        fun create() = TextNotifyWorker()
    }

    private fun buildNotification(context: Context, notifyId: Int, className:String,
                                  action: String?, text: String): Notification? {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.component = ComponentName(context.packageName, className)
        intent.putExtra("action", action)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntentFactory.getActivityIntent(context, notifyId, intent)

        try {
            // Text parts are separated by '#'; remember the end offset of each part
            val textSlices = text.split("#")
            var spanText = ""
            // Holds the running end offset after each part. Text with more than ten parts
            // overflows this array; the exception is caught, and null is returned.
            var spanLengths = arrayOfNulls<Int>(10)
            for((index, item) in textSlices.withIndex()) {
                spanText += item
                spanLengths[index] = spanText.length
            }
            val span = SpannableString(spanText)
            // Colours the second part. For "Due #today# at 9", the parts "Due ", "today" and " at
            // 9" give offsets 4, 9 and 14, so characters 4 to 9 ("today") turn red. Text with no
            // '#' has no second offset, so !! throws and null is returned.
            span.setSpan(ForegroundColorSpan(Color.parseColor("#ff0000")), spanLengths[0]!!, spanLengths[1]!!, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(StyleSpan(Typeface.NORMAL),spanLengths[0]!!,spanLengths[1]!!,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val remoteViews = RemoteViews(context.packageName, R.layout.notification_single_text)
            // The title view receives the joined text with its coloured part.
            remoteViews.setTextViewText(R.id.notify_title, span)

            // createBuilder supplies the tap intent, silence and group-summary flags; the views
            // set below replace the standard layout in every state.
            val builder = createBuilder(context, pendingIntent)
            builder.setContent(remoteViews)
            builder.setSortKey("d")
            builder.setAutoCancel(true)
            builder.setContent(remoteViews)
            builder.setCustomContentView(remoteViews)
            builder.setCustomBigContentView(remoteViews)
            builder.setCustomHeadsUpContentView(remoteViews)
            builder.setPriority(Notification.PRIORITY_MIN)
            return builder.build()
        } catch (e: Exception) {
            return null
        }
    }

    override fun createNotification(context: Context, inputData: Data): Notification? {
        try {
            val className = inputData.getString("class_name_key")
            // Missing keys give id 32 and a null action; a missing notify_title makes title!!
            // throw, and the catch swallows it.
            val notifyId = inputData.getInt("notify_id", 32)
            val action = inputData.getString("notify_action")
            val title = inputData.getString("notify_title")

            if(getNotification() == null) {
                setNotification(buildNotification(context,
                    notifyId,
                    className!!,
                    action,
                    text = title!!))
            }
            // buildNotification may have returned null, so posting is skipped and the cache stays
            // empty for a retry.
            if(getNotification() != null) {
                postNotification(context, getNotification()!!, notifyId)
            }
        } catch(e: Exception) {
        }
        return getNotification()
    }
}
