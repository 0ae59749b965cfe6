/*
 * Covers online-time coins. RxTimerUtil counts online time under preference keys, one unit per
 * second while home is shown. OnlineGetDialog pays that count as coins and resets it to zero. The
 * first test drives the timer directly. The second runs the real home screen through AppHost. The
 * last checks that two small dialogs close on OK. Preferences are written before counts or coins
 * are read, because those values are loaded from them.
 */
package calendar.dialog

import app.notify.NotifyTestSupport
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lucky.calendar.R
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.main.AppHost
import com.norlaro.calendar.ui.money.home.timertask.RxTimerUtil
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 20: the online-time coins, counted by RxTimerUtil and paid by OnlineGetDialog. */
@RunWith(RobolectricTestRunner::class)
class OnlineGetDialogTest {
    /**
     * Tries up to 300 times, each time draining the main looper and then sleeping 10 ms, or about
     * three seconds in all. The sleep gives work outside the looper time to finish.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    @Test
    fun onlineTimeIsPaidAndStartsAgain() {
        // The starting balance of 1000 is loaded first, so the later 1003 is 1000 plus the three
        // counted units.
        Prefs.putLong("coins_sum_storage_key2", 1000)
        CoinsMgr.loadCoins()
        // a count left from another day starts again from 0
        Prefs.putLong("TIMERTASK_DATE_CHANGE", System.currentTimeMillis() - 86_400_000L)
        Prefs.putLong("TIMERTASK_DATE_ONLINE_TIME", 500L)
        // each tick counts one and the count is kept between ticks
        for (expected in 1L..3L) {
            // Each round schedules one tick, waits for it and saves; the next tick builds on the
            // saved value, giving 1, 2, 3.
            RxTimerUtil.timer({}, 10L)
            waitFor("tick $expected") { RxTimerUtil.getOnlineTime() == expected }
            RxTimerUtil.saveData()
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = OnlineGetDialog(activity)
        dialog.show()
        // The label shows the current count of 3; paying adds it to 1000 and resets the count to
        // 0.
        dialog.setCoinsNum()
        assertEquals("+3 coins", dialog.findViewById<TextView>(R.id.tvCoinsNum).text.toString())
        dialog.findViewById<View>(R.id.btnGetCoins).performClick()
        assertEquals(1003L, CoinsMgr.loadCoins())
        assertEquals(0L, RxTimerUtil.getOnlineTime())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theHomePageCountsOnlineTimeAndItsPoolPaysIt() {
        AppHost.setUp()
        NotifyTestSupport.setFullMode(true)
        Prefs.putBoolean("FIRST_IN_HOME", false)
        Prefs.putLong("coins_sum_storage_key2", 1000)
        CoinsMgr.loadCoins()
        val controller = AppHost.start()
        try {
            val activity = controller.get()
            val before = RxTimerUtil.getOnlineTime()
            // Five seconds of simulated time on home must add exactly five.
            AppHost.settle(5000)
            assertEquals(before + 5, RxTimerUtil.getOnlineTime())

            // away from home the count is kept and stands still
            AppHost.tap(activity, R.id.cl_money)
            val kept = RxTimerUtil.getOnlineTime()
            assertEquals(kept, Prefs.getLong("TIMERTASK_DATE_ONLINE_TIME", -1))
            AppHost.settle(3000)
            assertEquals(kept, RxTimerUtil.getOnlineTime())

            // Two more seconds on home add 2, so the pool dialog offers kept + 2 and paying brings
            // 1000 to 1002 + kept.
            AppHost.tap(activity, R.id.cl_home)
            AppHost.settle(2000)
            AppHost.tap(activity, R.id.tvCoinPool)
            val dialog = ShadowDialog.getLatestDialog() as OnlineGetDialog
            assertEquals("+${kept + 2} coins", dialog.findViewById<TextView>(R.id.tvCoinsNum).text.toString())
            dialog.findViewById<View>(R.id.btnGetCoins).performClick()
            assertEquals(1002L + kept, CoinsMgr.loadCoins())
            assertEquals(0L, RxTimerUtil.getOnlineTime())
        } finally {
            controller.pause().stop().destroy()
            NotifyTestSupport.setFullMode(false)
            AppHost.tearDown()
        }
    }

    @Test
    fun theSmallDialogsCloseOnOk() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tips = OnlineTipsDialog(activity).apply { show() }
        tips.findViewById<View>(R.id.btnOk).performClick()
        assertFalse(tips.isShowing)

        // The diamonds dialog is a fragment tagged wifi_exchange. Pending transactions run so it
        // can be found, and the looper drains after OK so its removal completes.
        ExchangeDiamondsDialog.show(activity.supportFragmentManager)
        activity.supportFragmentManager.executePendingTransactions()
        val diamonds = activity.supportFragmentManager.findFragmentByTag("wifi_exchange") as ExchangeDiamondsDialog
        diamonds.requireView().findViewById<View>(R.id.btn_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(diamonds.isAdded)
    }
}
