/*
 * Drives RewardAd.loadAd under Robolectric and checks the order of callbacks the app receives. It
 * covers a normal load, a failed load, and the request cap. Every test goes through requestReward,
 * which idles the main looper so that posted callbacks have run before the recorded events are
 * compared.
 */
package ads3

import ads.AdKit
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardAdTest {
    /** The app's callback, as a screen passes it: it notes each event in order. */
    private class Recorder : AdKit.AdCallback() {
        val events = mutableListOf<String>()
        override fun onShow() { events += "show" }
        override fun onVideoPlayFinished() { events += "videoFinished" }
        override fun onEarnedReward() { events += "reward" }
        override fun onShowFail() { events += "showFail" }
        override fun onClosed() { events += "closed" }
    }

    /**
     * The activity is fully set up so that the container is attached to a live window.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }

    /**
     * Resets the failure switch so a later test loads normally.
     */
    @After fun tearDown() {
        AppLovinSdk.failLoads = false
    }

    private fun requestReward(): Recorder {
        val recorder = Recorder()
        RewardAd.loadAd(activity, container, recorder)
        // Runs everything queued on the main looper, including callbacks the ad code posts.
        shadowOf(Looper.getMainLooper()).idle()
        return recorder
    }

    /**
     * Each request that is actually sent logs one "f_ad_r" event, so this count measures requests.
     */
    private fun requestsLogged() = FirebaseAnalytics.loggedEvents.count { it.first == "f_ad_r" }

    @Test fun rewardedAdShowsThenRewardsThenCloses() {
        val recorder = requestReward()
        assertEquals(listOf("show", "videoFinished", "reward", "closed"), recorder.events)
    }

    @Test fun failedLoadOnlyCloses() {
        AppLovinSdk.failLoads = true
        val recorder = requestReward()
        // No fill: the app's failure path closes without a reward.
        assertEquals(listOf("closed"), recorder.events)
    }

    @Test fun the71stRewardedRequestOfTheDayIsNotSent() {
        AppLovinSdk.failLoads = true
        // The counts are compared with this starting value, not zero, so events already logged do
        // not affect the check.
        val before = requestsLogged()
        // Seventy failing requests each only close, and each adds one logged request.
        repeat(70) { assertEquals(listOf("closed"), requestReward().events) }
        assertEquals(before + 70, requestsLogged())

        // The seventy-first request logs nothing and gets reward, then closed.
        val capped = requestReward()
        // The cap stops the request before any unit loads; the first commit's rule for code -1
        // grants the reward and closes.
        assertEquals(before + 70, requestsLogged())
        assertEquals(listOf("reward", "closed"), capped.events)
    }
}
