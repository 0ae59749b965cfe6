/*
 * Feeds AppsFlyer conversion data into the tracker's private listener class, built by reflection
 * as the SDK would receive it. It checks that organic data leaves full mode off, and that
 * non-organic data turns it on, marks attribution as received and logs an identify event carrying
 * the media source.
 */
package analytics.appsflyer

import com.appsflyer.AppsFlyerConversionListener
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppsFlyerTrackerTest {
    /** The conversion listener AppsFlyerTracker.initSdk hands to the AppsFlyer SDK. */
    private val conversionListener = Class.forName("analytics.appsflyer.AppsFlyerTracker\$ConversionListener")
        .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as AppsFlyerConversionListener

    @Test fun conversionDataSwitchesFullMode() {
        // The listener changes state held by AppsFlyerTracker itself, so the finally block must
        // run even when an assertion fails.
        try {
            conversionListener.onConversionDataSuccess(mutableMapOf<String, Any>("af_status" to "Organic"))
            assertFalse(AppsFlyerTracker.isFullMode())

            conversionListener.onConversionDataSuccess(
                mutableMapOf<String, Any>("af_status" to "Non-organic", "media_source" to "googleadwords_int", "campaign" to "spring")
            )
            assertTrue(AppsFlyerTracker.isFullMode())
            assertTrue(AppsFlyerTracker.isAttributionReceived())
            // Each logged event is a name and a nullable Bundle, and the non-organic callback must
            // have logged this one last.
            val (name, params) = FirebaseAnalytics.loggedEvents.last()
            assertEquals("buy_identify", name)
            assertEquals("googleadwords_int", params!!.getString("media_source"))
        } finally {
            // Back to organic for the tests that follow in this process.
            conversionListener.onConversionDataSuccess(mutableMapOf<String, Any>("af_status" to "Organic", "media_source" to ""))
        }
    }
}
