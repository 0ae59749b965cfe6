/*
 * Maintains an ongoing low-priority notification that shows upload and download speeds and five
 * shortcut areas, each opening the activity named in the worker input. One shared worker lives in
 * the companion together with speedMode and highlightedItem. The first createNotification builds
 * the notification from the input. Later calls patch the cached notification's content view in
 * place with the new speeds, the speed shortcut's visibility and the highlighted item.
 * createNotification only returns the notification and does not post it here, so callers set the
 * mode and highlight before calling it.
 */
package notify.worker

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.work.Data
import app.ui3.PendingIntentFactory
import com.lucky.calendar.R

class FunWorker : BaseNotifyWorker() {
    override fun getNotifyChannelId(): String {
        return "Fun"
    }

    private fun buildNotification(
        context: Context,
        className: String,
        up: String,
        down: String
    ): Notification {
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.component = ComponentName(context.packageName, className)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 18 belongs to the tap on the whole notification, and codes 1 to 5 belong to
        // the shortcuts. Extras are ignored when PendingIntents are matched, so intents that
        // differ only in their action extra need distinct codes. With a shared code,
        // update-current on older releases would give every area the last extras.
        val matchId = 18
        val pi: PendingIntent = PendingIntentFactory.getActivityIntent(
            context,
            matchId,
            mainIntent,
        )
        val contentView = RemoteViews(context.packageName, R.layout.notification_fun)
        contentView.setTextViewText(R.id.notify_upstream, up)
        contentView.setTextViewText(R.id.notify_downstream, down)
        val mainShortcutIntent = Intent(Intent.ACTION_MAIN)
        mainShortcutIntent.component = ComponentName(context.packageName, className)
        mainShortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Each shortcut's action string travels as the "action" extra. Every shortcut has its own
        // string and its own request code, so adding a shortcut needs a new code as well.
        mainShortcutIntent.putExtra("action", "key_action_main#0")
        contentView.setOnClickPendingIntent(
            R.id.notify_main, PendingIntentFactory.getActivityIntent(
                context,
                1,
                mainShortcutIntent,
            )
        )
        val gameIntent = Intent(Intent.ACTION_MAIN)
        gameIntent.component = ComponentName(context.packageName, className)
        gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        gameIntent.putExtra("action", "key_action_game#1")
        contentView.setOnClickPendingIntent(
            R.id.notify_game, PendingIntentFactory.getActivityIntent(
                context,
                2,
                gameIntent,
            )
        )
        val videoIntent = Intent(Intent.ACTION_MAIN)
        videoIntent.component = ComponentName(context.packageName, className)
        videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        videoIntent.putExtra("action", "key_action_video#2")
        contentView.setOnClickPendingIntent(
            R.id.notify_video, PendingIntentFactory.getActivityIntent(
                context,
                3,
                videoIntent,
            )
        )
        val socialIntent = Intent(Intent.ACTION_MAIN)
        socialIntent.component = ComponentName(context.packageName, className)
        socialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        socialIntent.putExtra("action", "key_action_social#3")
        contentView.setOnClickPendingIntent(
            R.id.notify_social, PendingIntentFactory.getActivityIntent(
                context,
                4,
                socialIntent,
            )
        )
        val speedIntent = Intent(Intent.ACTION_MAIN)
        speedIntent.component = ComponentName(context.packageName, className)
        speedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        speedIntent.putExtra("action", "key_action_speed#4")
        contentView.setOnClickPendingIntent(
            R.id.notify_speed, PendingIntentFactory.getActivityIntent(
                context,
                5,
                speedIntent,
            )
        )
        // The notification stays in the shade: it is ongoing, not auto-cancelled, low priority and
        // sorted under key "a".
        val builder = createBuilder(context, pi)
        builder.setCustomBigContentView(contentView)
        builder.setCustomContentView(contentView)
        builder.priority = NotificationCompat.PRIORITY_LOW
        builder.setSortKey("a")
        builder.setOngoing(true)
        builder.setAutoCancel(false)
        // The full-screen intent is set only below Android 10 (Q).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            builder.setFullScreenIntent(pi, true)
        }
        return builder.build()
    }

    override fun createNotification(context: Context, inputData: Data): Notification? {
        try {
            val className = inputData.getString("class_name_key")
            // Speeds default to 0 and are printed with Float's own text, so 12.5 gives "12.5kB/s"
            // and a missing value gives "0.0kB/s".
            val up = inputData.getFloat("up_key", 0f)
            val down = inputData.getFloat("down_key", 0f)
            if (this.getNotification() == null) {
                requireNotNull(className)
                // The first build sets only the speeds. speedMode and highlightedItem take effect
                // from the second call on, when the update branch runs.
                this.setNotification(this.buildNotification(context, className, "${up}kB/s", "${down}kB/s"))
            } else {
                val notification: Notification? = this.getNotification()
                if (notification != null) {
                    // The update branch edits the cached notification's RemoteViews instead of
                    // building a new one, so everything set earlier stays unless it is changed
                    // here.
                    notification.contentView.setTextViewText(
                        R.id.notify_upstream,
                        "${up}kB/s"
                    )
                    notification.contentView.setTextViewText(
                        R.id.notify_downstream,
                        "${down}kB/s"
                    )
                    // speedMode 0 shows the speed shortcut; any other value hides it.
                    if (speedMode == 0) {
                        notification.contentView.setViewVisibility(
                            R.id.notify_speed,
                            View.VISIBLE
                        )
                    } else {
                        notification.contentView.setViewVisibility(R.id.notify_speed, View.GONE)
                    }

                    // Every dot is hidden and every title reset to the common color first. This
                    // keeps an old highlight from lingering on the reused views, so at most one
                    // item stays red.
                    notification.contentView.setViewVisibility(R.id.notify_game_dot, View.GONE)
                    notification.contentView.setViewVisibility(R.id.notify_video_dot, View.GONE)
                    notification.contentView.setViewVisibility(R.id.notify_social_dot, View.GONE)
                    notification.contentView.setTextColor(
                        R.id.notify_game_title,
                        context.resources.getColor(R.color.common_abafb3_color)
                    )
                    notification.contentView.setTextColor(
                        R.id.notify_video_title,
                        context.resources.getColor(R.color.common_abafb3_color)
                    )
                    notification.contentView.setTextColor(
                        R.id.notify_social_title,
                        context.resources.getColor(R.color.common_abafb3_color)
                    )

                    when (highlightedItem) {
                        1 -> {
                            notification.contentView.setTextColor(R.id.notify_game_title, Color.RED)
                            notification.contentView.setViewVisibility(
                                R.id.notify_game_dot,
                                View.VISIBLE
                            )
                        }

                        2 -> {
                            notification.contentView.setTextColor(R.id.notify_video_title, Color.RED)
                            notification.contentView.setViewVisibility(
                                R.id.notify_video_dot,
                                View.VISIBLE
                            )
                        }

                        3 -> {
                            notification.contentView.setTextColor(R.id.notify_social_title, Color.RED)
                            notification.contentView.setViewVisibility(
                                R.id.notify_social_dot,
                                View.VISIBLE
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is only printed. The return value is the cached notification, which
            // stays null if the first build failed.
            e.printStackTrace()
        }
        return this.getNotification()
    }

    companion object FunWorkerFactory {
        /**
         * Companion state is shared by every caller through the single instance. The setters only
         * store values, which are read on the next createNotification.
         */
        private var speedMode = 0
        private var instance: FunWorker? = null
        // 1 game, 2 video, 3 social; anything else highlights nothing
        private var highlightedItem = -1

        // returns the shared worker, creating it on first use
        fun create(): FunWorker {
            if (instance == null) {
                instance = FunWorker()
            }
            return instance!!
        }

        fun setHighlightedItem(id: Int) {
            highlightedItem = id
        }

        fun setSpeedMode(id: Int) {
            speedMode = id
        }
    }
}
