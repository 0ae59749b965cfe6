package app.notify

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.service.notification.StatusBarNotification
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.appsflyer.AppsFlyerConversionListener
import com.norlaro.calendar.application.ResidentService
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executor

/**
 * Test support for the notification jobs: WorkManager running its work on the test thread (what
 * androidx.work:work-testing's initializer does; that library is not served here), the main looper
 * driven until a condition holds, full mode through the app's own conversion callback, and the
 * resident service's hourly push at a given time of day.
 */
object NotifyTestSupport {
    fun initWorkManager(context: Context) {
        // Runs each task on the calling thread before returning.
        val inline = Executor { it.run() }
        val taskExecutor = object : TaskExecutor {
            // A serial executor over the inline one keeps tasks in order yet still runs them
            // synchronously.
            private val background = SerialExecutor(inline)
            // Main-thread posts also run at once on the test thread.
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun getMainThreadExecutor(): Executor = inline
            override fun executeOnBackgroundThread(runnable: Runnable) = background.execute(runnable)
            override fun getBackgroundExecutor(): SerialExecutor = background
        }
        val configuration = Configuration.Builder().setExecutor(inline).setTaskExecutor(inline).build()
        // Replaces the instance WorkManager hands out; call it before the code under test enqueues
        // work.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, taskExecutor, true))
    }

    /** Idles the main looper (WorkManager's delays and the Rx timer run there) until [condition] holds. */
    fun runUntil(timeoutMillis: Long = 6000, condition: () -> Boolean): Boolean {
        // The timeout is wall-clock time, while each round moves the looper's clock on by 250 ms;
        // the final check decides when time runs out.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (condition()) return true
            // The pause gives background threads time to post their results.
            Thread.sleep(50)
        }
        return condition()
    }

    fun setFullMode(on: Boolean) {
        val listener = Class.forName("analytics.appsflyer.AppsFlyerTracker\$ConversionListener")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as AppsFlyerConversionListener
        listener.onConversionDataSuccess(
            if (on) mutableMapOf<String, Any>("af_status" to "Non-organic", "media_source" to "test_source")
            else mutableMapOf<String, Any>("af_status" to "Organic", "media_source" to "")
        )
    }

    /** What the service's one-second timer does when the clock reads [time]. */
    fun hourlyPush(service: ResidentService, time: String) {
        // The private method is invoked by reflection; the service is passed as its own context,
        // and the time reads like "15:00:00".
        ResidentService::class.java.getDeclaredMethod("sendHourlyPush", Context::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(service, service, time)
    }

    /** The posted hourly pushes (channel "sys"). */
    fun pushes(context: Context): List<StatusBarNotification> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).activeNotifications
            .filter { it.notification.channelId == "sys" }

    /** Runs the hourly push at [time] and returns the notification it posts. */
    fun pushAt(service: ResidentService, time: String): StatusBarNotification {
        // Ids present beforehand are excluded, so only a push posted by this call counts; single()
        // fails if more than one appears.
        val before = pushes(service).map { it.id }.toSet()
        hourlyPush(service, time)
        check(runUntil { pushes(service).any { it.id !in before } }) { "no push posted at $time" }
        return pushes(service).single { it.id !in before }
    }
}
