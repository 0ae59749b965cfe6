/*
 * Opens the exchange-cash screen with a chosen coin balance and drives it by hand. The test picks
 * an amount in the grid, presses Get, and fills in and submits the user-info dialog. It then
 * checks the shown balance, the stored balance from CoinsMgr and the rows in the withdrawal
 * database. Each test clears the diamond books first. Database counts are compared with a count
 * read at the start rather than with a fixed number.
 */
package com.norlaro.calendar.ui.money.exchange

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coins.DiamondStorage
import coins.DiamondSumManager
import com.lucky.calendar.R
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.main.activity.MainActivity
import com.norlaro.calendar.ui.money.exchange.db.WithdrawalRecordsDb
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import dialogs.ExchangeDialog
import dialogs.UserInfoInputDialog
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
import org.robolectric.shadows.ShadowToast

/** Job 17: the exchange-cash screen. */
@RunWith(RobolectricTestRunner::class)
class ExchangeCashActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The balance is written under the key the screen reads before the activity is built, and the
     * looper is idled so posted setup work has run.
     */
    private fun open(coins: Long): ExchangeCashActivity {
        Prefs.putLong("coins_sum_storage_key2", coins)
        return Robolectric.buildActivity(ExchangeCashActivity::class.java).setup().get().also { idle() }
    }

    private fun ExchangeCashActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The item at position must already be bound; the !! throws if the grid has not laid it out.
     */
    private fun ExchangeCashActivity.pickAmount(position: Int) {
        val grid = findViewById<RecyclerView>(R.id.rcvLanveRex)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.clContent).performClick()
    }

    /** Get, then the user-info dialog filled in and submitted; returns the dialog. */
    private fun ExchangeCashActivity.withdraw(name: String, cardNo: String): UserInfoInputDialog {
        findViewById<View>(R.id.btnGet).performClick()
        idle()
        // The cast fails if Get showed something other than the form, as it does when coins are
        // too few.
        val dialog = supportFragmentManager.findFragmentByTag("exchange_input_userinfo") as UserInfoInputDialog
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.et_input_name).setText(name)
        view.findViewById<EditText>(R.id.et_input_cardno).setText(cardNo)
        view.findViewById<View>(R.id.tv_submit).performClick()
        idle()
        return dialog
    }

    private fun recordCount() = WithdrawalRecordsDb.getDatabase(
        org.robolectric.RuntimeEnvironment.getApplication()).getDao().getAll().size

    @Before
    fun freshBooks() {
        DiamondStorage.clearPrefs()
        DiamondSumManager.loadTodaySum()
    }

    @Test
    fun twoWithdrawalsLowerTheBalanceAndAreListed() {
        val before = recordCount()
        val activity = open(10_000_000)
        assertEquals("10000000", activity.text(R.id.tvCoinsNum))
        assertEquals("≈ $166", activity.text(R.id.tvCoinsNumUsd))

        // The first amount costs 1,800,000: 10,000,000 minus 1,800,000 leaves the 8,200,000
        // checked below; the second costs 3,000,000, leaving 5,200,000.
        activity.pickAmount(0)
        activity.withdraw("Ann Lee", "4111111111111111")
        assertEquals("Submitted: your withdrawal is in the queue", ShadowToast.getTextOfLatestToast())
        assertEquals("8200000", activity.text(R.id.tvCoinsNum))

        activity.pickAmount(1)
        activity.withdraw("Ann Lee", "4111111111111111")
        assertEquals("5200000", activity.text(R.id.tvCoinsNum))
        assertEquals(5_200_000L, CoinsMgr.loadCoins())

        assertEquals(before + 2, recordCount())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_exchange_record).visibility)
        val records = activity.findViewById<RecyclerView>(R.id.rv_exchange_record)
        assertEquals(before + 2, records.adapter!!.itemCount)
        // measure(0, 0) passes unspecified sizes; together with the layout call, the list creates
        // holders for both rows.
        records.measure(0, 0)
        records.layout(0, 0, 1080, 2000)
        // newest first
        assertEquals("3,000,000", records.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.tvRecordCoins).text.toString())
        assertEquals("1,800,000", records.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.tvRecordCoins).text.toString())
    }

    @Test
    fun aWithdrawalWithAnEmptyNameIsRefused() {
        val before = recordCount()
        val activity = open(2_000_000)
        // No amount is picked here, so the screen's default amount is used; only the empty name is
        // wrong.
        val dialog = activity.withdraw("", "4111111111111111")

        assertTrue("the form stays open", dialog.isAdded && dialog.dialog!!.isShowing)
        assertEquals(2_000_000L, CoinsMgr.loadCoins())
        assertEquals("2000000", activity.text(R.id.tvCoinsNum))
        assertEquals(before, recordCount())
        // the tip flashed red and is back to its grey
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(activity.getColor(R.color.common_FF585858_color),
            dialog.requireView().findViewById<TextView>(R.id.tv_title).currentTextColor)
    }

    @Test
    fun tooFewCoinsForTheAmountSendTheUserBackToEarnMore() {
        // 1,000,000 coins are too few for the amount, so Get shows the exchange dialog and no
        // form.
        val activity = open(1_000_000)
        activity.findViewById<View>(R.id.btnGet).performClick()
        idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ExchangeDialog)
        assertFalse(activity.supportFragmentManager.fragments.any { it is UserInfoInputDialog })
        // Its OK button sends the user to MainActivity and closes this screen, spending nothing.
        dialog.findViewById<View>(R.id.btnOk).performClick()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertEquals(1_000_000L, CoinsMgr.loadCoins())
    }

    @Test
    fun moreCoinsPayAfterTheVideoFourTimesADay() {
        val activity = open(0)
        val more = activity.findViewById<View>(R.id.tvMoreCoins)
        // Each press pays after the video: four presses give 4 × 5,000 = 20,000, counted in both
        // the balance and today's sum.
        repeat(4) {
            more.performClick()
            idle()
        }
        assertEquals("20000", activity.text(R.id.tvCoinsNum))
        assertEquals(20_000L, DiamondSumManager.loadTodaySum())

        // The fifth press is over the daily limit: a toast appears and the balance stays at
        // 20,000.
        more.performClick()
        idle()
        assertEquals("No plays left today, come back tomorrow", ShadowToast.getTextOfLatestToast())
        assertEquals(20_000L, CoinsMgr.loadCoins())
    }
}
