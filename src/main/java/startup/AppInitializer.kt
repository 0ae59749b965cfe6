package startup

import analytics.appsflyer.AppsFlyerTracker
import android.content.Context
import com.norlaro.calendar.application.ResidentService
import logging.LogUtil

/**
 * The steps of MainApplication.onCreate. Each starts its part of the app; a step with nothing to
 * start only logs its name.
 */
object AppInitializer {
    private const val TAG = "AppInitializer"

    /** Before the privacy check: nothing may collect data yet. */
    fun preInit() = step("preInit")

    /** The privacy terms are agreed. */
    fun postInit() = step("postInit")

    fun initPrivacyDependent(context: Context) = step("initPrivacyDependent")

    /** After the calendar and lunar data are set up. */
    fun initLate() = step("initLate")

    /** Runs on every initEvent, agreed or not. */
    fun initBase(context: Context) = step("initBase")

    /** LogUtil needs no set-up: it logs to Logcat and keeps its in-memory log from the first line. */
    fun initLogger() = step("initLogger")

    fun initNetwork(context: Context) = step("initNetwork")

    /** Prefs, DataStore and Room open themselves on first use. */
    fun initStorage(context: Context) = step("initStorage")

    fun initAds() = step("initAds")

    /** The resident notification service: ongoing notification, hourly push, network prompts. */
    fun initPush(context: Context) {
        // Logged before the start, so the log shows the step even when the start throws.
        step("initPush")
        ResidentService.start(context)
    }

    fun initStats() = step("initStats")

    fun initAnalytics(context: Context) {
        step("initAnalytics")
        AppsFlyerTracker.initSdk(context)
    }

    /** The app carries no crash reporter. */
    fun initCrash(context: Context) = step("initCrash")

    /**
     * Every step logs under one tag, so the start order can be read back from LogUtil.LOGS.
     */
    private fun step(name: String) = LogUtil.log(TAG, name)
}
