/*
 * Wraps the AppsFlyer SDK in one shared object. initSdk registers a private conversion listener
 * and starts the SDK, and the listener's callbacks fill the attribution fields that hasAttribution
 * and isFullMode read. Every callback, whether success or failure, sets attributionReceived, so
 * callers can tell that an answer arrived even when it carried no attribution. Until a success
 * callback stores values, hasAttribution returns false. logEvent sends a named event and then logs
 * a session; logNextDayEvent calls it with an empty map.
 */
package analytics.appsflyer

import android.content.Context

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

import app.tracking.EventTracker
import logging.LogUtil

object AppsFlyerTracker {

    /**
     * These hold the last values seen from conversion data and start empty. A later callback
     * without a key keeps the earlier value.
     */
    private var campaign = ""
    private var afStatus = ""
    private var mediaSource = ""
    var attributionReceived = false
        private set
    /**
     * Updated only when af_status is present, so a callback without that key keeps the previous
     * result.
     */
    private var nonOrganic = false

    private val TAG = "AFProxy"

    /**
     * For example, af_status "Non-organic" with no media_source gives true, because the comparison
     * lowercases the status first.
     */
    fun hasAttribution() = mediaSource.isNotEmpty() || nonOrganic

    fun isAttributionReceived() = attributionReceived

    /** Full mode (Home, Discover and the money pages) is for installs the conversion data marks as bought. */
    fun isFullMode() = hasAttribution()

    fun logNextDayEvent(context: Context) {
        LogUtil.log("AppsFlyer", "次留打点")
        logEvent(context, "af_nextday", mapOf())
    }

    fun logEvent(context: Context, key: String, map: Map<String, String>) {
        LogUtil.log("AppsFlyer", "上报关键行为打点：$key $map")
        AppsFlyerLib.getInstance().logEvent(context, key, map)
        // Every event sent through here is followed by a session log.
        AppsFlyerLib.getInstance().logSession(context)
    }

    fun initSdk(context: Context) {
        val conversionDataListener = ConversionListener()
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, context)
        AppsFlyerLib.getInstance().setCollectAndroidID(true)
        AppsFlyerLib.getInstance().setCollectIMEI(true)
        AppsFlyerLib.getInstance().setDebugLog(false)
        // The collection and debug settings are applied between init and start, so they are in
        // place when tracking begins.
        AppsFlyerLib.getInstance().start(context)

    }

    private class ConversionListener : AppsFlyerConversionListener {
        override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
            LogUtil.log(TAG, "onAppOpenAttribution=========")
            attributionData?.let {
                LogUtil.log(TAG, attributionData.toString())
            }
            attributionReceived = true
        }

        override fun onAttributionFailure(error: String?) {
            LogUtil.log(TAG, "onAttributionFailure=$error")
            attributionReceived = true
        }

        override fun onConversionDataFail(error: String?) {
            LogUtil.log(TAG, "onConversionDataFail=$error")
            attributionReceived = true
        }

        /**
         * Runs even when conversionData is null. buy_identify is then sent with the values already stored,
         * which are empty strings on the first call.
         */
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            LogUtil.log(TAG, "onConversionDataSuccess=============")
            conversionData?.let {
                LogUtil.log(TAG, conversionData.toString())
                if (conversionData.containsKey("campaign")) {
                    // toString on a present but null value stores the text "null". For
                    // media_source, that is non-empty, so hasAttribution becomes true.
                    campaign = conversionData["campaign"].toString()
                }
                if (conversionData.containsKey("media_source")) {
                    mediaSource = conversionData["media_source"].toString()
                }
                if (conversionData.containsKey("af_status")) {
                    afStatus = conversionData["af_status"].toString()
                    nonOrganic = afStatus.lowercase() == "non-organic"
                }
            }

            // 总上报各渠道分布
            EventTracker.logEvent("buy_identify", mapOf(
                "af_status" to afStatus,
                "campaign" to campaign,
                "media_source" to mediaSource
            ))
            // This is set only after buy_identify has been sent.
            attributionReceived = true

        }
    }

}
