/*
 * Launches LuckActivity on one game at a time, with the game's remaining plays seeded through
 * SpUtils. Each test plays by clicking the game's button, advancing the main looper's clock and
 * waiting for the remaining-plays text to count down. Every play ends in the reward dialog tagged
 * wifi_award, whose close or double button pays into CoinsMgr. The shared field gameRemainingId
 * tells remaining() which text view to read, so it must be set before any wait on that text.
 */
package com.norlaro.calendar.ui.money.luck

import app.notify.NotifyTestSupport
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import coins.DiamondStorage
import coins.DiamondSumManager
import com.google.gson.Gson
import com.lucky.calendar.R
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.common.util.SpUtils
import com.norlaro.calendar.ui.main.AppHost
import com.norlaro.calendar.ui.money.IntentArgs
import com.norlaro.calendar.ui.money.home.dialog.RewardConfirmDialog
import com.norlaro.calendar.ui.money.luck.guid.GuidActivity
import com.norlaro.calendar.ui.money.luck.wheel.vm.WheelViewModel
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import game.GameRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** Job 19: the luck games, each paying through the reward dialog and counting its plays down. */
@RunWith(RobolectricTestRunner::class)
class LuckActivityTest {
    /**
     * type is the luckType extra and key the storage key of the game's record. allowance is the
     * daily plays; remaining and play are the ids of its counter text and its play button.
     */
    private class Game(val type: Int, val key: String, val allowance: Int, val remaining: Int, val play: Int)

    private val slot = Game(0, "KEY_SLOT_MACHINE", 8, R.id.slot_remaining, R.id.btn_mix)
    private val wheel = Game(1, "KEY_LUCK_WHEEL", 5, R.id.wheel_remaining, R.id.wheel_go)
    private val box = Game(2, "KEY_LUCK_BOX", 5, R.id.box_remaining, R.id.box_2)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Uses the same yyyyMMdd format as the stored records, so seeded records count as today's.
     */
    private val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** Today's plays left, as the game screen stores them. */
    private fun stored(game: Game, playsLeft: Int?) = runBlocking {
        // A null count writes an empty string, which the game reads as its full allowance; a
        // number writes a record for today with that many plays left.
        SpUtils.setStringData(
            androidx.datastore.preferences.core.stringPreferencesKey(game.key),
            playsLeft?.let { Gson().toJson(GameRecord(today, it)) } ?: ""
        )
    }

    /**
     * The game fragment is the one in R.id.container; the args extra carries IntentArgs(false).
     */
    private fun launch(game: Game): Pair<LuckActivity, Fragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), LuckActivity::class.java)
            .putExtra("luckType", game.type).putExtra("args", IntentArgs(false))
        val activity = Robolectric.buildActivity(LuckActivity::class.java, intent).setup().get()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.container)!!
    }

    private fun Fragment.remaining() = requireView().findViewById<TextView>(gameRemainingId).text.toString()
    private var gameRemainingId = 0

    /** One play to its reward dialog; returns the dialog. */
    private fun play(game: Game, fragment: Fragment, playsLeftBefore: Int): RewardConfirmDialog {
        // Set before the first wait so remaining() reads this game's counter.
        gameRemainingId = game.remaining
        waitFor("plays left shown") { fragment.remaining() == "Plays left today: $playsLeftBefore" }
        fragment.requireView().findViewById<View>(game.play).performClick()
        // the reels and the wheel take a few seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        waitFor("plays counted down") { fragment.remaining() == "Plays left today: ${playsLeftBefore - 1}" }
        // The dialog is a child of the game fragment, found by its tag.
        return fragment.childFragmentManager.findFragmentByTag("wifi_award") as RewardConfirmDialog
    }

    @Before
    fun freshBooks() {
        // Clears the diamond store and sets the balance key to 0, then loads both back, so every
        // test starts at 0 coins and a 0 day's sum.
        DiamondStorage.clearPrefs()
        DiamondSumManager.loadTodaySum()
        Prefs.putLong("coins_sum_storage_key2", 0)
        CoinsMgr.loadCoins()
    }

    @Test
    fun eachGamePaysAndCountsDownItsPlays() {
        for (game in listOf(slot, wheel, box)) {
            stored(game, null)
            // Read per game because the balance carries over from the previous game in the loop.
            val before = CoinsMgr.loadCoins()
            val (_, fragment) = launch(game)
            val award = play(game, fragment, game.allowance)
            val coins = award.requireArguments().getLong("coinsNumber")
            // The award is one of these eight amounts; the test does not fix which.
            assertTrue(coins in setOf(50000L, 20000L, 10000L, 8000L, 6000L, 5000L, 4000L, 3000L))
            // closed without the video: the plain award
            award.requireView().findViewById<View>(R.id.btn_close).performClick()
            idle()
            // Closing pays the award once, and the record drops one play, for the slot machine
            // from 8 to 7.
            assertEquals(before + coins, CoinsMgr.loadCoins())
            assertEquals(game.key, GameRecord(today, game.allowance - 1),
                Gson().fromJson(Prefs.getString(game.key, ""), GameRecord::class.java))
        }
    }

    @Test
    fun theVideoDoublesAGameAward() {
        stored(wheel, 3)
        val (_, fragment) = launch(wheel)
        val award = play(wheel, fragment, 3)
        val coins = award.requireArguments().getLong("coinsNumber")
        // The double button plays the video. After five seconds, the balance and the day's sum are
        // both twice the award, starting from the zero set in freshBooks.
        award.requireView().findViewById<View>(R.id.clDouble).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(2 * coins, CoinsMgr.loadCoins())
        assertEquals(2 * coins, DiamondSumManager.loadTodaySum())
    }

    @Test
    fun aWheelViewMadeAgainLeavesNoUpdatesOnTheOldOne() {
        stored(wheel, 3)
        val (activity, fragment) = launch(wheel)
        gameRemainingId = wheel.remaining
        waitFor("plays left shown") { fragment.remaining() == "Plays left today: 3" }
        // The LiveData behind the counter, taken from the fragment's own ViewModel store.
        val plays = ViewModelProvider(fragment)[WheelViewModel::class.java].limitTimesData
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Detaching destroys the fragment's view; no observer may stay on the counter's LiveData
        // after that.
        assertFalse(plays.hasObservers())
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // Attaching builds the view again, and it shows the count from the same view model.
        waitFor("plays left shown again") { fragment.remaining() == "Plays left today: 3" }
    }

    @Test
    fun aGameWithNoPlaysLeftRefuses() {
        for (game in listOf(slot, wheel, box)) {
            stored(game, 0)
            val (_, fragment) = launch(game)
            gameRemainingId = game.remaining
            waitFor("no plays shown") { fragment.remaining() == "Plays left today: 0" }
            fragment.requireView().findViewById<View>(game.play).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            // With 0 plays left, pressing play only shows a toast: no reward dialog and no coins.
            assertEquals("No plays left today, come back tomorrow", ShadowToast.getTextOfLatestToast())
            assertNull(fragment.childFragmentManager.findFragmentByTag("wifi_award"))
            assertEquals(0L, CoinsMgr.loadCoins())
        }
    }

    @Test
    fun backLeavesTheGame() {
        val (activity, fragment) = launch(wheel)
        fragment.requireView().findViewById<View>(R.id.wheel_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theMoneyTabOpensTheGuideUntilSeen() {
        AppHost.setUp()
        // Full mode is what shows the money tab.
        NotifyTestSupport.setFullMode(true)
        val controller = AppHost.start()
        try {
            val main = controller.get()
            // Drops activities started during launch, so the next one is the money tab's.
            shadowOf(main).clearNextStartedActivities()
            AppHost.tap(main, R.id.cl_money)
            val started = shadowOf(main).nextStartedActivity
            assertEquals(GuidActivity::class.java.name, started.component!!.className)
            // The guide hosts the slot machine game in its container.
            val guide = Robolectric.buildActivity(GuidActivity::class.java, started).setup()
            assertTrue(guide.get().supportFragmentManager.findFragmentById(R.id.container) is app.slotmachine.SlotMachineFragment)
            guide.pause().stop().destroy()

            AppHost.tap(main, R.id.cl_home)
            // Once the guide has been seen, the money tab starts no activity.
            AppHost.tap(main, R.id.cl_money)
            assertNull(shadowOf(main).nextStartedActivity)
        } finally {
            // The controller, the mode flag and the host are put back even when an assertion
            // fails.
            controller.pause().stop().destroy()
            NotifyTestSupport.setFullMode(false)
            AppHost.tearDown()
        }
    }
}
