package ads

import com.norlaro.calendar.common.util.Prefs
import java.util.concurrent.TimeUnit

/**
 * After the first day, ids 3 and 4 both map to id 7, so rewardAdId and videoMoneyAdId can return
 * the same unit.
 */
object ConfigKeys {

    // Once a day has passed since first launch, some ad unit ids are swapped for alternates
    private fun getAdIdByActiveTime(adId: String): String {
        if (isPastFirstDay()) {
            if ("YOUR_AD_UNIT_ID_1" == adId) {
                return "YOUR_AD_UNIT_ID_5"
            }
            if ("YOUR_AD_UNIT_ID_2" == adId) {
                return "YOUR_AD_UNIT_ID_6"
            }
            if ("YOUR_AD_UNIT_ID_3" == adId) {
                return "YOUR_AD_UNIT_ID_7"
            }
            if ("YOUR_AD_UNIT_ID_4" == adId) {
                return "YOUR_AD_UNIT_ID_7"
            }
        }
        return adId
    }

    private fun isPastFirstDay(): Boolean {
        // True from 24 hours (86,400,000 ms) after firstLaunchTime onward.
        return System.currentTimeMillis() - Prefs.getLong("first_active_time_ecpm", System.currentTimeMillis()) >= TimeUnit.HOURS.toMillis(24L)
    }

    val splashAdId: String get() {
        return getAdIdByActiveTime("YOUR_AD_UNIT_ID_2")
    }

    val nativeAdId: String get() {
        // Only the text before the first '#' is kept; an id without '#' comes back whole.
        return getAdIdByActiveTime("YOUR_AD_UNIT_ID_1")
            .split("#")[0]
    }

    val rewardAdId: String get() {
        return getAdIdByActiveTime("YOUR_AD_UNIT_ID_3")
            .split("#")[0]
    }

    val videoMoneyAdId: String get() {
        return getAdIdByActiveTime("YOUR_AD_UNIT_ID_4")
    }
}
