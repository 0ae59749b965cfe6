/*
 * Loads a rewarded ad and collects the f_ad_ events it logs to Firebase Analytics. The test checks
 * that the index parameter tells the first day after the app's first start apart from later,
 * retained days, while content_id stays the same.
 */
package app.tracking

import ads.AdKit
import ads3.RewardAd
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.norlaro.calendar.common.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The ad funnel events one rewarded ad logs, as (name, index, content_id). */
    private fun rewardedAdFunnel(): List<Triple<String, String?, String?>> {
        // Only events logged after this point belong to this ad's funnel, so events from an
        // earlier load in the same test are left out.
        val before = FirebaseAnalytics.loggedEvents.size
        RewardAd.loadAd(activity, FrameLayout(activity), AdKit.AdCallback())
        // The load's callbacks run on the main looper, so the looper is idled before the events
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Each event becomes (name, index, content_id); an event without a bundle gives nulls for
        // both parameters.
        return FirebaseAnalytics.loggedEvents.drop(before).filter { it.first.startsWith("f_ad_") }
            .map { (name, bundle) -> Triple(name, bundle?.getString("index"), bundle?.getString("content_id")) }
    }

    @Test fun eventsCarryTheIndexOfTheUsersDay() {
        // First day since the app's first start.
        assertEquals(
            listOf("f_ad_r", "f_ad_f", "f_ad_d").map { Triple(it, "firstday", "video_calendar") },
            rewardedAdFunnel()
        )

        // A day after the first start the same events are marked as retained.
        Prefs.putLong("first_active_time_ecpm", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25))
        assertEquals(
            listOf("f_ad_r", "f_ad_f", "f_ad_d").map { Triple(it, "retain", "video_calendar") },
            rewardedAdFunnel()
        )
    }
}
