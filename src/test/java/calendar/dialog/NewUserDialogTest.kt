/*
 * Checks the new-user reward dialog against the coin and diamond totals. The Before method reloads
 * those totals after clearing stored diamond values. In the first test, tapping the reward must
 * fire the claimed then exchange callbacks and credit 50,000 to both coins and today's diamonds.
 * It must also open an OnlineGetDialog whose button adds nothing more. The exchange row then
 * starts ExchangeCashActivity, and a second dialog refuses to show. The second test starts the app
 * through AppHost in full mode and expects the dialog on the first home start only.
 */
package calendar.dialog

import app.notify.NotifyTestSupport
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import coins.DiamondStorage
import coins.DiamondSumManager
import com.lucky.calendar.R
import com.norlaro.calendar.ui.main.AppHost
import com.norlaro.calendar.ui.money.exchange.ExchangeCashActivity
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 20: the new-user reward (the online-time coins: OnlineGetDialogTest). */
@RunWith(RobolectricTestRunner::class)
class NewUserDialogTest {
    /**
     * Drains the tasks queued on the main looper so posted work has run before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Callback calls are recorded in order, so one assertion checks both which callbacks fired and
     * their sequence.
     */
    private val events = ArrayList<String>()
    private val callback = object : NewUserDialog.NewUserCallback {
        override fun onRewardClaimed() { events.add("claimed") }
        override fun onExchangeRequested() { events.add("exchange") }
    }

    @Before
    fun freshBooks() {
        // Clearing runs before the loads, so no totals left by an earlier test count toward the
        // 50,000 asserted below.
        DiamondStorage.clearPrefs()
        DiamondSumManager.loadTodaySum()
        CoinsMgr.loadCoins()
    }

    @Test
    fun theNewUserRewardIsCreditedOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = NewUserDialog(activity, callback)
        dialog.show()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.ivGetReward).performClick()
        idle()

        // the video closed rewarded: 50,000 coins and diamonds, then the coins dialog (which credits nothing more)
        assertEquals(listOf("claimed", "exchange"), events)
        assertEquals(50_000L, CoinsMgr.loadCoins())
        assertEquals(50_000L, DiamondSumManager.loadTodaySum())
        // The coins dialog is the latest one shown; pressing its button must leave the total at
        // 50,000.
        val coinsDialog = ShadowDialog.getLatestDialog() as OnlineGetDialog
        assertEquals("+50000 coins", coinsDialog.findViewById<TextView>(R.id.tvCoinsNum).text.toString())
        coinsDialog.findViewById<View>(R.id.btnGetCoins).performClick()
        idle()
        assertEquals(50_000L, CoinsMgr.loadCoins())

        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.clExchange).visibility)
        assertEquals("50000", dialog.findViewById<TextView>(R.id.tvExchangeCoins).text.toString())
        dialog.findViewById<View>(R.id.tvExchangeCoins).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(ExchangeCashActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)

        // never again
        val second = NewUserDialog(activity, callback)
        second.show()
        assertFalse(second.isShowing)
        assertEquals(50_000L, CoinsMgr.loadCoins())
    }

    @Test
    fun aBoughtInstallMeetsItOnHomeOnce() {
        AppHost.setUp()
        // The finally block turns full mode off and tears the host down even when an assertion
        // fails.
        NotifyTestSupport.setFullMode(true)
        try {
            val first = AppHost.start()
            val dialog = ShadowDialog.getLatestDialog() as NewUserDialog
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(R.id.ivGetReward).performClick()
            AppHost.settle()
            assertEquals(50_000L, CoinsMgr.loadCoins())
            first.pause().stop().destroy()

            // a later start goes straight to home
            val shown = ShadowDialog.getShownDialogs().size
            AppHost.start().pause().stop().destroy()
            assertEquals(shown, ShadowDialog.getShownDialogs().size)
        } finally {
            NotifyTestSupport.setFullMode(false)
            AppHost.tearDown()
        }
    }
}
