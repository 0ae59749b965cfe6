/*
 * Describes notifications as value holders and turns some of them into WorkManager jobs. Each
 * builder that has a schedule method packs its fields into a Data object under fixed string keys
 * and puts its own simple class name under "work_name_key", e.g. "SysNotificationBuilder". It then
 * enqueues a one-time FireWork request delayed by one second. Setters change the builder and
 * return it, so calls chain before the final schedule. The fun builder skips WorkManager and
 * returns FunWorker's result directly, and the companion keeps the notification text array
 * resources.
 */
package app.notify

import android.app.Notification
import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.norlaro.calendar.ui.money.notify.NotificationTypes
import com.norlaro.calendar.ui.money.notify.worker.FireWork
import com.lucky.calendar.R
import java.util.concurrent.TimeUnit
import notify.worker.FunWorker

class NotificationBuilders {
    companion object {
        /**
         * Ten array resource IDs in fixed order, so index 0 gives R.array.notify_0 and index 9
         * gives R.array.notify_9.
         */
        private val notifyArrays = arrayOf<Int>(
            R.array.notify_0,
            R.array.notify_1,
            R.array.notify_2,
            R.array.notify_3,
            R.array.notify_4,
            R.array.notify_5,
            R.array.notify_6,
            R.array.notify_7,
            R.array.notify_8,
            R.array.notify_9
        )

        /**
         * Returns the same array instance on every call rather than a copy, so an element a caller
         * writes is seen by all later callers.
         */
        fun getNotifyArrays(): Array<Int> {
            return notifyArrays
        }
    }
    data class SingleTextNotificationBuilder(
        private var context: Context,
        private var classPathWillBeOpen: String,
        private var action: String,
        private var title: String?,
        private var notifyId: Int?
    )

    /**
     * Being a data class with var fields, its equals and hashCode results change after each setter
     * call.
     */
    data class SysNotificationBuilder(
        private val context: Context,
        private val classPathWillBeOpen: String,
        private var title: String? = null,
        private var desc: String? = null,
        private var small: Int = 0,
        private var big: Int = 0,
        private var image: Int = 0,
        private var data: String? = "",
        private var action: String = "txt",
        private var type: Int = NotificationTypes.IMAGE.type
    ) {
        fun setTitle(title: String): SysNotificationBuilder {
            this.title = title
            return this
        }

        fun setDesc(desc: String): SysNotificationBuilder {
            this.desc = desc
            return this
        }

        fun setData(data: String?): SysNotificationBuilder {
            this.data = data
            return this
        }

        fun setAction(action: String): SysNotificationBuilder {
            this.action = action
            return this
        }

        /**
         * Fields are read when this runs, so setters must be called first; calling schedule twice
         * enqueues two independent requests.
         */
        fun schedule() {
            // Keys here use a "_key" suffix while the button builders use a "notify_" prefix, so
            // the same title lands under a different key depending on the builder.
            val builder = Data.Builder().apply {
                putString(
                    "work_name_key",
                    SysNotificationBuilder::class.simpleName
                )
                putString(
                    "class_name_key",
                    classPathWillBeOpen
                )
                putString("title_key", title)
                putString("desc_key", desc)
                putInt("big_icon", big)
                putInt("image", image)
                // WorkManager rejects input Data above its fixed byte limit when build is called,
                // so a very long data string makes schedule throw before anything is enqueued.
                putString("data_key", data)
                putString("action_key", action)
                putInt("type_key", type)
            }
            // The initial delay means the work starts no sooner than one second after enqueue,
            // though WorkManager may start it later.
            val workRequest = OneTimeWorkRequest.Builder(FireWork::class.java)
                .setInitialDelay(1, TimeUnit.SECONDS)
                .setInputData(builder.build())
                .build()
            WorkManager.getInstance(context)
                .enqueue(workRequest)
        }

    }

    data class FirebaseNotificationBuilder(
        private var context: Context,
        private var classPathWillBeOpen: String,
        private var title: String?,
        private var desc: String?,
        private var thumbnailUrl: String?,
        private var timeInterval: Long?,
        private var data: String?,
        private var action: String,
        private var type: Int
    )


    /**
     * Unlike the system builder, action is fixed at construction and has no setter.
     */
    data class DoubleButtonNotificationBuilder(
        private val context: Context,
        private val classPathWillBeOpen: String,
        private val action: String,
        private var iconRes: Int? = 0,
        private var title: String? = "",
        private var data: String? = null,
        private var btnText: String? = "",
        private var notifyId: Int? = 0
    ) {

        fun setTitle(title: String): DoubleButtonNotificationBuilder {
            this.title = title
            return this
        }

        fun setBtnText(btnText: String): DoubleButtonNotificationBuilder {
            this.btnText = btnText
            return this
        }

        fun setNotifyId(id: Int): DoubleButtonNotificationBuilder {
            this.notifyId = id
            return this
        }

        fun setIconRes(iconRes: Int): DoubleButtonNotificationBuilder {
            this.iconRes = iconRes
            return this
        }

        fun schedule() {
            val builder = Data.Builder().apply {
                putString(
                    "work_name_key",
                    DoubleButtonNotificationBuilder::class.simpleName
                )
                putString("class_name_key", classPathWillBeOpen)
                // The !! throws NullPointerException only if null was passed to the constructor,
                // because the defaults are 0 and the setters take non-null values; the throw
                // happens before enqueue.
                putInt("notify_id", notifyId!!)
                putInt("notify_icon", iconRes!!)
                putString("notify_title", title)
                putString("notify_button", btnText)
                putString("notify_action", action)
                putString("notify_data", data)
            }
            // The request is left unbuilt here and built once, inside the enqueue call below.
            val fireWorkRequest = OneTimeWorkRequest.Builder(FireWork::class.java)
                .setInitialDelay(1, TimeUnit.SECONDS)
                .setInputData(builder.build())

            WorkManager.getInstance(context)
                .enqueue(fireWorkRequest.build())
        }
    }

    data class SingleButtonNotificationBuilder(
        private val context: Context,
        private val classPathWillBeOpen: String,
        private val action: String,
        private var iconRes: Int? = 0,
        private var title: String? = "",
        private var desc: String? = "",
        private var btnText: String? = "",
        private var notifyId: Int? = 0
    ) {


        fun setTitle(title: String): SingleButtonNotificationBuilder {
            this.title = title
            return this
        }

        fun setDesc(desc: String): SingleButtonNotificationBuilder {
            this.desc = desc
            return this
        }

        fun setBtnText(btnText: String): SingleButtonNotificationBuilder {
            this.btnText = btnText
            return this
        }

        fun setNotifyId(id: Int): SingleButtonNotificationBuilder {
            this.notifyId = id
            return this
        }

        fun setIconRes(iconRes: Int): SingleButtonNotificationBuilder {
            this.iconRes = iconRes
            return this
        }

        fun schedule() {
            val builder = Data.Builder().apply {
                putString(
                    "work_name_key",
                    SingleButtonNotificationBuilder::class.simpleName
                )
                putString("class_name_key", classPathWillBeOpen)
                // Draws a new number from 1 to 19 inclusive on each call and stores it as text,
                // e.g. "7", so two schedules of one builder can carry different values.
                putString("app_num_key", (1..19).random().toString())
                // The same null rule as the double button builder applies: a null notifyId or
                // iconRes passed to the constructor throws here.
                putInt("notify_id", notifyId!!)
                putInt("notify_icon", iconRes!!)
                putString("notify_title", title)
                putString("notify_desc", desc)
                putString("notify_button", btnText)
                putString("notify_action", action)
            }
            val fireWorkRequest = OneTimeWorkRequest.Builder(FireWork::class.java)
                .setInitialDelay(1, TimeUnit.SECONDS)
                .setInputData(builder.build())

            WorkManager.getInstance(context)
                .enqueue(fireWorkRequest.build())
        }
    }

    data class FunNotificationBuilder(
        private val context: Context,
        private val classPathWillBeOpen: String
    ) {
        /**
         * Calls the worker's doWork directly on the caller's thread, with no delay or queue, and
         * returns whatever Notification or null it gives back.
         */
        fun build(): Notification? {
            val builder = Data.Builder().apply {
                putString("work_name_key", FunNotificationBuilder::class.simpleName)
                putString("class_name_key", classPathWillBeOpen)
            }
            return FunWorker.create().doWork(context, builder.build())
        }
    }


}
