/*
 * Tests ResidentService, which starts with the app and posts an ongoing foreground notification
 * plus hourly pushes. Each test prepares WorkManager first and switches full mode off afterwards.
 * Pushes cycle through ten string arrays for their title and text. KEY_NOTIFY_NUMBER stores one
 * more than the array just used, and a stored 10 sends the next push back to array 0. Pushes
 * happen only on the hour and in full mode; otherwise no FireWork work is tagged and the counter
 * stays unset.
 */
package com.norlaro.calendar.application

import android.app.Notification
import android.app.NotificationManager
import androidx.work.WorkManager
import app.notify.NotifyTestSupport
import com.lucky.calendar.R
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.money.notify.worker.FireWork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResidentServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() = NotifyTestSupport.initWorkManager(app)

    @After fun tearDown() = NotifyTestSupport.setFullMode(false)

    private fun service() = Robolectric.buildService(ResidentService::class.java).create().get()

    /**
     * Takes the first two strings of array n as the expected title and text, copying them out
     * before the TypedArray is recycled.
     */
    private fun notifyArray(n: Int): Pair<String, String> {
        val ids = arrayOf(R.array.notify_0, R.array.notify_1, R.array.notify_2, R.array.notify_3, R.array.notify_4,
            R.array.notify_5, R.array.notify_6, R.array.notify_7, R.array.notify_8, R.array.notify_9)
        val array = app.resources.obtainTypedArray(ids[n])
        return (array.getString(0)!! to array.getString(1)!!).also { array.recycle() }
    }

    private fun Notification.titleAndText() =
        extras.getCharSequence(Notification.EXTRA_TITLE).toString() to extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test fun appStartStartsTheServiceWhichPostsItsOngoingNotification() {
        // The service was already requested when the application started, so its intent is taken
        // from the started-service queue and replayed into a controller.
        val started = shadowOf(app).nextStartedService
        assertEquals(ResidentService::class.java.name, started.component!!.className)

        val controller = Robolectric.buildService(ResidentService::class.java, started).create().startCommand(0, 1)
        try {
            // the one-second timer posts it on an even second while the screen is on
            assertTrue(NotifyTestSupport.runUntil { shadowOf(controller.get()).lastForegroundNotification != null })
            // The notification is expected under id 18: ongoing, with the notification_fun layout,
            // and opening MainActivity when tapped.
            assertEquals(18, shadowOf(controller.get()).lastForegroundNotificationId)
            val ongoing = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(18)
            assertNotNull(ongoing)
            assertTrue(ongoing.flags and Notification.FLAG_ONGOING_EVENT != 0)
            assertEquals(R.layout.notification_fun, ongoing.contentView.layoutId)
            assertEquals("com.norlaro.calendar.ui.main.activity.MainActivity",
                shadowOf(ongoing.contentIntent).savedIntent.component!!.className)
        } finally {
            // Destroying in finally tears the service down even when an assertion fails.
            controller.destroy()
        }
    }

    @Test fun hourlyPushPostsItsNotifyArrayAndMovesOn() {
        NotifyTestSupport.setFullMode(true)
        // With the counter unset, the 10:00:00 push uses array 0 and stores 1.
        val push = NotifyTestSupport.pushAt(service(), "10:00:00").notification

        assertEquals(notifyArray(0), push.titleAndText())
        assertEquals(1, Prefs.getInt("KEY_NOTIFY_NUMBER", -1))
    }

    @Test fun afterTheLastArrayTheFirstComesAgain() {
        NotifyTestSupport.setFullMode(true)
        // Index 9 selects the last array; the 10 stored after it sends the next push to array 0,
        // which stores 1.
        Prefs.putInt("KEY_NOTIFY_NUMBER", 9)
        val service = service()

        assertEquals(notifyArray(9), NotifyTestSupport.pushAt(service, "11:00:00").notification.titleAndText())
        assertEquals(10, Prefs.getInt("KEY_NOTIFY_NUMBER", -1))
        assertEquals(notifyArray(0), NotifyTestSupport.pushAt(service, "12:00:00").notification.titleAndText())
        assertEquals(1, Prefs.getInt("KEY_NOTIFY_NUMBER", -1))
    }

    @Test fun eachArrayCarriesItsAction() {
        NotifyTestSupport.setFullMode(true)
        val service = service()
        val expected = mapOf(
            2 to "key_action_wangzhuan#11", 3 to "key_action_shouru#12", 7 to "key_action_laohuji#13",
            8 to "key_action_zhuanpan#14", 9 to "key_action_manghe#15"
        )
        // Each listed index must put its action string and the index itself, as data, on the tap
        // intent.
        for ((n, action) in expected) {
            Prefs.putInt("KEY_NOTIFY_NUMBER", n)
            val tap = shadowOf(NotifyTestSupport.pushAt(service, "09:00:00").notification.contentIntent).savedIntent
            assertEquals(action, tap.getStringExtra("action"))
            assertEquals(n.toString(), tap.getStringExtra("data"))
        }
    }

    @Test fun noPushOffTheHourOrOutsideFullMode() {
        val service = service()
        NotifyTestSupport.setFullMode(true)
        // the first minute after midnight holds one hour mark only
        NotifyTestSupport.hourlyPush(service, "00:00:30")
        NotifyTestSupport.setFullMode(false)
        // This time is on the hour but full mode is off, so it too must enqueue nothing and leave
        // the counter at its default.
        NotifyTestSupport.hourlyPush(service, "13:00:00")

        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(FireWork::class.java.name).get().isEmpty())
        assertEquals(-1, Prefs.getInt("KEY_NOTIFY_NUMBER", -1))
    }
}
