package config

import analytics.appsflyer.AppsFlyerTracker

/**
 * What the main screen shows. The home and money tabs belong to full mode, which the attribution
 * decides (the same switch as MainActivity's five pages).
 */
object AppState {
    /**
     * This is the same switch as FeatureFlags.isEnabled, and both follow the full-mode answer.
     */
    fun isShowTabs(): Boolean = AppsFlyerTracker.isFullMode()
}
