/*
 * Tests how the started ResidentService responds to network changes. Each connect call swaps the
 * shadow ConnectivityManager's active network, then broadcasts CONNECTIVITY_ACTION, which the
 * service's receiver picks up. In full mode, going from no network to Wi-Fi posts the notification
 * tagged "35", which uses a two-button layout. A later mobile connection posts the one tagged
 * "20", whose content intent carries an action extra. Sending the "later" broadcast removes only
 * the first notification. Outside full mode neither notification is posted.
 */
package com.norlaro.calendar.ui.money.notify

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.notify.NotifyTestSupport
import com.lucky.calendar.R
import com.norlaro.calendar.application.ResidentService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetWorkStateBroadcastReceiverTest {
    /**
     * The Robolectric application; every system service, broadcast and PendingIntent in these
     * tests goes through it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so the NotificationManager shadow is looked up each
     * time a test reads it.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Runs before each test so WorkManager is set up for the app before ResidentService is
     * created.
     */
    @Before fun setUp() = NotifyTestSupport.initWorkManager(app)

    /**
     * Full mode is a shared switch, so turning it off after every test keeps the second test's
     * "outside full mode" case true whatever order the tests run in.
     */
    @After fun tearDown() = NotifyTestSupport.setFullMode(false)

    /**
     * A null type clears the active network, meaning no connection; any other type installs a
     * connected NetworkInfo of that type. The broadcast is sent only after the shadow is updated,
     * so the receiver reads the new state.
     */
    private fun connect(type: Int?) {
        val info = type?.let { ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED) }
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(info)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @Test fun connectivityChangesPostThePromptsAndLaterRemovesOne() {
        NotifyTestSupport.setFullMode(true)
        // the service registers the network receiver
        val controller = Robolectric.buildService(ResidentService::class.java).create().startCommand(0, 1)
        try {
            // Clearing the network first means the Wi-Fi broadcast that follows reports a move
            // from no connection to Wi-Fi.
            connect(null)
            connect(ConnectivityManager.TYPE_WIFI)
            // Posting happens later than the broadcast, so runUntil keeps the looper going until
            // the notification appears; assertTrue fails the test if it never does.
            assertTrue(NotifyTestSupport.runUntil { notifications.getNotification("35", 35) != null })
            val speedTest = notifications.getNotification("35", 35)
            assertEquals(R.layout.notification_double_button, speedTest.contentView.layoutId)

            connect(ConnectivityManager.TYPE_MOBILE)
            assertTrue(NotifyTestSupport.runUntil { notifications.getNotification("20", 20) != null })
            assertEquals("key_action_nearby_wifi#6",
                shadowOf(notifications.getNotification("20", 20).contentIntent).savedIntent.getStringExtra("action"))

            // the speed-test prompt's "later" button
            val later = PendingIntent.getBroadcast(app, 35,
                Intent(app, NotificationBroadcast::class.java).setAction("com.lucky.calendar.notify.cancel"),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)
            // FLAG_NO_CREATE returns null unless a matching PendingIntent (same request code,
            // component and action) already exists, so this confirms the posted prompt registered
            // its button rather than one being created here.
            assertNotNull(later)
            later.send()
            // The result is not asserted; the two checks below decide the outcome, after waiting
            // up to a limit of 1000 for the removal.
            NotifyTestSupport.runUntil(1000) { notifications.getNotification("35", 35) == null }

            assertNull(notifications.getNotification("35", 35))
            // Only the prompt that owns the button goes; the other notification stays.
            assertNotNull(notifications.getNotification("20", 20))
        } finally {
            // Ending the service in finally runs even when an assertion fails.
            controller.destroy()
        }
    }

    @Test fun noPromptWithoutNetworkNorSpeedTestOutsideFullMode() {
        val controller = Robolectric.buildService(ResidentService::class.java).create().startCommand(0, 1)
        try {
            connect(null)
            connect(ConnectivityManager.TYPE_WIFI)
            // A condition that is never true simply lets time pass up to the limit of 2500, so any
            // late posting would have shown up before the checks.
            NotifyTestSupport.runUntil(2500) { false }

            assertNull(notifications.getNotification("35", 35))
            assertNull(notifications.getNotification("20", 20))
        } finally {
            controller.destroy()
        }
    }
}
