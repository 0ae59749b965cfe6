/*
 * Sends analytics events to Firebase and writes a readable copy of each event to LogUtil. Every
 * public entry point ends in logEvent, which turns the params into a Bundle and adds an "index" of
 * "retain" or "firstday". That value depends on the saved first_active_time_ecpm preference.
 */
package app.tracking

import analytics.FirebaseHelper
import android.os.Bundle
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.application.MainApplication
import com.google.firebase.analytics.FirebaseAnalytics
import logging.LogUtil
import java.util.concurrent.TimeUnit

/**
 * 事件上报工具类
 */
object EventTracker {
    /**
     * If the preference is missing, the default is the current time, so the difference is about 0
     * and the result is false ("firstday"). With a saved time 25 hours ago, 25h >= 24h gives true
     * ("retain").
     */
    private fun isOlderThanOneDay(): Boolean {
        val now = System.currentTimeMillis()
        return now - Prefs.getLong("first_active_time_ecpm", System.currentTimeMillis())>= TimeUnit.HOURS.toMillis(24)
    }

    /**
     * VALUE is added only when value is non-null. The String map is accepted as Map<String, Any>
     * because Kotlin's Map is covariant in its value type.
     */
    fun logEventWithContentId(key: String, contentId: String, value: String? = null) {
        logEvent(key, hashMapOf<String, String>().apply {
            put(FirebaseAnalytics.Param.CONTENT_ID, contentId)
            value?.let { put(FirebaseAnalytics.Param.VALUE, it) }
        })
    }

    fun logEventWithContentType(key: String, contentType: String, value: String? = null) {
        logEvent(key, hashMapOf<String, String>().apply {
            put(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            value?.let { put(FirebaseAnalytics.Param.VALUE, it) }
        })
    }

    /** The object itself, as callers reach it: EventTracker.instance.x(...). */
    val instance: EventTracker get() = this

    /** The names other screens call: each logs the event with its content id, as logEventWithContentId. */
    fun logEventWithContent(key: String, contentId: String) = logEventWithContentId(key, contentId)
    fun logEventWithExtra(key: String, contentId: String) = logEventWithContentId(key, contentId)
    fun logViewEvent(key: String, contentId: String) = logEventWithContentId(key, contentId)
    fun logPageView(key: String, contentId: String) = logEventWithContentId(key, contentId)
    fun logClick(key: String, contentId: String) = logEventWithContentId(key, contentId)
    fun trackPageView(key: String, contentId: String) = logEventWithContentId(key, contentId)
    fun trackClick(key: String, contentId: String) = logEventWithContentId(key, contentId)
    fun trackEvent(key: String, contentId: String) = logEventWithContentId(key, contentId)
    fun track(key: String, contentId: String) = logEventWithContentId(key, contentId)

    /** An event with no parameters but the index. */
    fun logEventSimple(key: String) = logEvent(key)

    /**
     * isOlderThanOneDay is evaluated separately for the log text and for the Bundle, and each call
     * reads the clock again.
     */
    fun logEvent(key: String, params: Map<String, Any> ?= null) {
        var eventLog = "event_name:$key "
        // without params this appends "null"
        eventLog += params?.let {
            var kvString = ""
            // With params {a=1}, kvString becomes " a#1 ", so eventLog becomes "event_name:k
            // param : { a#1 }index#firstday", with no space before index.
            it.forEach { (key, value) ->
                kvString += " $key#$value "
            }
            " param : {$kvString}"
        }
        eventLog += "index#${if (isOlderThanOneDay()) "retain" else "firstday"}"

        LogUtil.log("Firebaselog", eventLog)

        val firebaseAnalytics = FirebaseHelper.getAnalytics(MainApplication.getAppContext())
        val bundle = Bundle()
        // Only Int, Double, Float, String and Short values are copied. Values of other types, such
        // as Long or Boolean, appear in the log text but are left out of the Bundle.
        params?.let {
            it.forEach { (key, value) ->
                when (value) {
                    is Int -> bundle.putInt(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> {
                        bundle.putFloat(key, value)
                    }
                    is String -> {
                        bundle.putString(key, value)
                    }
                    is Short -> {
                        bundle.putShort(key, value)
                    }
                }
            }
        }
        // "index" is written after the params, so a caller param with the key "index" is
        // overwritten here.
        bundle.putString("index", if(isOlderThanOneDay()) "retain" else "firstday")
        LogUtil.log("Firebaselog", bundle.toString())
        firebaseAnalytics.logEvent(key, bundle)
    }
}
