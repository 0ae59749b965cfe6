package config

import analytics.appsflyer.AppsFlyerTracker

/**
 * The resident service's pushes (hourly and scheduled) open the money pages (games, exchange),
 * which only full mode has: they are on when the attribution marks the install as full mode.
 */
object FeatureFlags {
    /**
     * The mode is asked on every call rather than cached here, so the pushes follow whatever is
     * reported at that moment.
     */
    fun isEnabled(): Boolean = AppsFlyerTracker.isFullMode()
}
