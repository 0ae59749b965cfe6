/*
 * Tests EarningFragment in a plain AppCompatActivity: the coin balance, the seven-day sign-in row
 * and its reward dialog, the three game cards, and RewardCoinAnimator on its own. open adds the
 * fragment and waits until both lists hold their items. item measures and lays out a list at 1080
 * px wide so its view holders exist and can be clicked. Before each test the diamond store is
 * cleared and today's sum reloaded; coin balances are set by writing the coin preference before
 * open.
 */
package earning

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import calendar.dialog.SignInFinishDialog
import coins.DiamondStorage
import coins.DiamondSumManager
import com.lucky.calendar.R
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.money.home.dialog.RewardConfirmDialog
import com.norlaro.calendar.ui.money.home.view.RewardCoinAnimator
import com.norlaro.calendar.ui.money.luck.LuckActivity
import com.norlaro.calendar.ui.money.reward.CoinsMgr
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/** Job 18: the earning page: balance, sign-in week and reward, game cards. */
@RunWith(RobolectricTestRunner::class)
class EarningFragmentTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles and checks up to 300 times with a 10 ms sleep between, about three seconds, before
     * failing with the awaited thing's name.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    private fun open(): Pair<AppCompatActivity, EarningFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = EarningFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        waitFor("the sign-in week and the game cards") {
            view.findViewById<RecyclerView>(R.id.rcvSignIn).adapter!!.itemCount == 7 &&
                view.findViewById<RecyclerView>(R.id.rcvGame).adapter!!.itemCount == 3
        }
        return activity to fragment
    }

    private fun RecyclerView.item(position: Int): View {
        // A height spec of 0 is UNSPECIFIED, so the list sizes to its content; without this layout
        // pass no holders are bound and the lookup returns null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) to a Monday-first index: Monday 2 → 0, Sunday 1 →
     * 6.
     */
    private val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7

    @Before
    fun freshBooks() {
        DiamondStorage.clearPrefs()
        DiamondSumManager.loadTodaySum()
    }

    @Test
    fun theSignInPaysOnceADay() {
        // The page reads the shown balance from this key when it opens.
        Prefs.putLong("coins_sum_storage_key2", 1000)
        val (activity, fragment) = open()
        val view = fragment.requireView()
        assertEquals("1000", view.findViewById<TextView>(R.id.tvCoinsNum).text.toString())
        val week = view.findViewById<RecyclerView>(R.id.rcvSignIn)
        assertEquals("Mon", week.item(0).findViewById<TextView>(R.id.tvWeekName).text.toString())

        // Tapping today's cell opens the award dialog under the tag "wifi_award".
        week.item(today).findViewById<View>(R.id.clContent).performClick()
        idle()
        val award = fragment.childFragmentManager.findFragmentByTag("wifi_award") as RewardConfirmDialog
        val awardView = award.requireView()
        assertEquals("Sign-in reward", awardView.findViewById<TextView>(R.id.tv_title).text.toString())
        // The reward is 8000, shown with a grouping separator.
        assertEquals("8,000", awardView.findViewById<TextView>(R.id.tv_coins).text.toString())
        // the reward needs the video: Get plays it, the coins come when it closes rewarded
        awardView.findViewById<View>(R.id.clDouble).performClick()
        // Five seconds of main-looper time lets the dialog's count-up finish and close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue("the award dialog closes after its count-up", !award.isAdded)
        // 1000 + 8000; the same 8000 also goes to today's diamonds.
        assertEquals(9000L, CoinsMgr.loadCoins())
        assertEquals(8000L, DiamondSumManager.loadTodaySum())
        assertEquals("9000", view.findViewById<TextView>(R.id.tvCoinsNum).text.toString())

        // a second tap the same day only says so
        week.item(today).findViewById<View>(R.id.clContent).performClick()
        idle()
        // The second tap shows a plain dialog instead of a new award fragment and pays nothing.
        val signedIn = ShadowDialog.getLatestDialog()
        assertTrue(signedIn is SignInFinishDialog)
        assertNull(fragment.childFragmentManager.findFragmentByTag("wifi_award"))
        assertEquals(9000L, CoinsMgr.loadCoins())
        // leaving the page closes it with the page
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertFalse(signedIn.isShowing)

        // the page shown again marks today as signed
        val (_, again) = open()
        // A fresh page reads the stored sign-in, so today's icon uses sign_in_on.
        val todayIcon = again.requireView().findViewById<RecyclerView>(R.id.rcvSignIn).item(today)
            .findViewById<ImageView>(R.id.ivCoinsIcon)
        assertEquals(R.drawable.sign_in_on, shadowOf(todayIcon.drawable).createdFromResId)
    }

    @Test
    fun theGameCardsShowTodaysPlaysAndOpenTheirGames() {
        Prefs.putBoolean("KEY_MONEY_GUID", true)  // the money guide seen already
        val (activity, fragment) = open()
        val games = fragment.requireView().findViewById<RecyclerView>(R.id.rcvGame)
        assertEquals(listOf("Lucky Go", "Lucky Draw", "Lucky Box"),
            (0..2).map { games.item(it).findViewById<TextView>(R.id.tvName).text.toString() })
        // Each card shows today's plays over its daily limit: 8 for the first card, 5 for the
        // other two.
        assertEquals(listOf("0/8", "0/5", "0/5"),
            (0..2).map { games.item(it).findViewById<TextView>(R.id.tvTime).text.toString() })

        for (position in 0..2) {
            games.item(position).findViewById<View>(R.id.clContent).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(LuckActivity::class.java.name, started.component!!.className)
            // The card's position is passed as luckType, so the card order fixes which game type
            // each one opens.
            assertEquals(position, started.getIntExtra("luckType", -1))
        }
        // Exactly one activity start per tap, with none left over.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aCoinAnimatorWithNoIconStillCountsUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val total = TextView(activity)
        val counted = mutableListOf<Long>()
        // With no icon passed, the progress values must still end at 150, the sum of the two
        // amounts.
        val animator = RewardCoinAnimator(activity, total, 100L, 50L, targetViewAttach = total)
        animator.mListener = object : RewardCoinAnimator.ProgressListener {
            override fun onProgress(progress: Long) { counted += progress }
            override fun onAnimationEnd() {}
        }
        animator.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(150L, counted.last())
    }
}
