/*
 * Checks which screen PushActionHandler starts for a push tap. The 15:00 hourly push in full mode
 * carries an intent for MainActivity that leads to LuckActivity with luckType 0. Action #12 opens
 * ExchangeCashActivity, #14 and #15 open LuckActivity with luckType 1 and 2, and other actions or
 * an empty intent start nothing.
 */
package app.ui3

import android.app.Activity
import android.content.Intent
import app.notify.NotifyTestSupport
import com.norlaro.calendar.application.ResidentService
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.money.exchange.ExchangeCashActivity
import com.norlaro.calendar.ui.money.luck.LuckActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushActionHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Full mode is process-wide state set through the conversion listener, so every test ends by
     * resetting it to organic.
     */
    @After fun tearDown() = NotifyTestSupport.setFullMode(false)

    /** The screen PushActionHandler opens for [tap], or null. */
    private fun open(tap: Intent): Intent? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PushActionHandler.handlePushIntent(activity, tap)
        // nextStartedActivity is null when the handler started nothing, which
        // otherActionsOpenNothing relies on.
        return shadowOf(activity).nextStartedActivity
    }

    private fun action(action: String) = Intent().putExtra("action", action).putExtra("data", "1")

    @Test fun tappingTheSlotMachinePushOpensTheSlotMachine() {
        NotifyTestSupport.initWorkManager(app)
        NotifyTestSupport.setFullMode(true)
        Prefs.putInt("KEY_NOTIFY_NUMBER", 7)
        val service = Robolectric.buildService(ResidentService::class.java).create().get()
        val push = NotifyTestSupport.pushAt(service, "15:00:00").notification
        // The intent saved in the notification's PendingIntent is the tap itself, so it can be
        // handed to the handler exactly as a real tap would be.
        val tap = shadowOf(push.contentIntent).savedIntent
        assertEquals("com.norlaro.calendar.ui.main.activity.MainActivity", tap.component!!.className)

        val opened = open(tap)!!
        assertEquals(LuckActivity::class.java.name, opened.component!!.className)
        // The default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(0, opened.getIntExtra("luckType", -1))
    }

    @Test fun eachActionOpensItsScreen() {
        assertEquals(ExchangeCashActivity::class.java.name, open(action("key_action_shouru#12"))!!.component!!.className)
        for ((name, luckType) in listOf("key_action_zhuanpan#14" to 1, "key_action_manghe#15" to 2)) {
            val opened = open(action(name))!!
            assertEquals(LuckActivity::class.java.name, opened.component!!.className)
            assertEquals(luckType, opened.getIntExtra("luckType", -1))
        }
    }

    @Test fun otherActionsOpenNothing() {
        assertNull(open(action("key_action_wangzhuan#11")))
        assertNull(open(action("key_action_speed#8")))
        assertNull(open(Intent()))
    }
}
