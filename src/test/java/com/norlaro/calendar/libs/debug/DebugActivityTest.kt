/*
 * Drives DebugActivity under Robolectric in two ways: a tag search over lines logged through
 * LogUtil, and the buttons that open the AppLovin and AdMob mediation debuggers. JUnit makes a new
 * instance per test, so each test gets its own activity controller, which the teardown pauses,
 * stops and destroys.
 */
package com.norlaro.calendar.libs.debug

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.applovin.sdk.AppLovinSdk
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.lucky.calendar.R
import logging.LogUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    private val controller = Robolectric.buildActivity(DebugActivity::class.java)

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    /** Lets the log query (on Rx's io threads) come back to the main thread. */
    private fun waitForRows(recycler: RecyclerView, done: (List<String>) -> Boolean): List<String> {
        var rows = emptyList<String>()
        // Polls up to 200 times, each round idling 20 ms of looper time and sleeping 10 ms; on
        // timeout it returns the last rows so the assertion shows them.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Every visible row is expected to be a TextView holding "tag:message".
            rows = (0 until recycler.childCount).map { (recycler.getChildAt(it) as TextView).text.toString() }
            if (done(rows)) return rows
            Thread.sleep(10)
        }
        return rows
    }

    @Test
    fun searchShowsTheLogLinesOfOneTag() {
        LogUtil.log("DebugSearchA", "first")
        LogUtil.log("DebugSearchB", "other")
        LogUtil.log("DebugSearchA", "second")
        LogUtil.log("DebugSearchAB", "longer tag")
        val activity = controller.setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.log_recycler)
        // Before any search, every line.
        assertTrue(waitForRows(recycler) { it.isNotEmpty() }.isNotEmpty())

        // The padded query is expected to be trimmed, and the match is on the whole tag:
        // "DebugSearchAB:longer tag" doesn't start with "DebugSearchA:", so the wait can't end
        // while that line still shows.
        activity.findViewById<EditText>(R.id.edit_query).setText(" DebugSearchA ")
        activity.findViewById<Button>(R.id.btn_start).performClick()
        val rows = waitForRows(recycler) { rows -> rows.isNotEmpty() && rows.all { it.startsWith("DebugSearchA:") } }
        // The lines come back in the order they were logged.
        assertEquals(listOf("DebugSearchA:first", "DebugSearchA:second"), rows)
    }

    @Test
    fun mediationButtonsOpenTheSdksDebuggers() {
        val activity = controller.setup().get()
        // A baseline count keeps the check independent of launches made before this test.
        val launches = MediationTestSuite.getLaunchCount()

        activity.findViewById<Button>(R.id.applovin).performClick()
        activity.findViewById<Button>(R.id.admob).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sdk = AppLovinSdk.getInstance(activity)
        // The AppLovin button is expected to set the mediation provider to "max" and initialize
        // the SDK; the AdMob button is expected to launch the test suite exactly once.
        assertEquals("max", sdk.mediationProvider)
        assertTrue(sdk.isInitialized)
        assertEquals(launches + 1, MediationTestSuite.getLaunchCount())
    }
}
