/*
 * Starts MainActivity, runs it past the splash and opens the Me page from the shown page's menu
 * button. It checks that each of two rows opens a document dialog whose WebView loads its own
 * document and closes on OK, and that a final click or Back removes the page without finishing the
 * activity. AppHost sets up and clears shared state around each test.
 */
package app.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.lucky.calendar.R
import com.norlaro.calendar.ui.main.AppHost
import com.norlaro.calendar.ui.main.activity.MainActivity
import m2.DocumentDialogHelper
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() {
        // A test can fail before openMe assigns the controller, so the lifecycle is wound down
        // only when the controller was set.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppHost.tearDown()
    }

    /** The main screen after the splash, with the Me page opened from the weather tab's menu. */
    private fun openMe(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        AppHost.runSplash(activity)
        // The page on screen after the splash must exist; the !! fails the test otherwise.
        AppHost.shownPage(activity)!!.requireView().findViewById<View>(R.id.iv_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null when there
     * is none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    private fun mePage(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentMe)

    @Test
    fun weatherMenuOpensTheMePageWhoseRowsShowTheirDocumentsAndCloseShutsIt() {
        val activity = openMe()
        val me = mePage(activity) as MeFragment
        assertTrue(me.requireView().isShown)
        assertTrue("Settings" in AppHost.visibleTexts(activity.window.decorView))

        // each policy row loads its own document in the dialog's WebView; OK returns to the Me page
        for ((row, document) in listOf(R.id.B to "EXAMPLE_DOCUMENT_ID_1", R.id.z to "EXAMPLE_DOCUMENT_ID_2")) {
            me.requireView().findViewById<View>(row).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The dialog is reached through its fragment tag in the Me page's child fragment
            // manager, so the helper must be shown there and its dialog must be an AlertDialog.
            val dialog = (me.childFragmentManager.findFragmentByTag(DocumentDialogHelper.TAG) as DocumentDialogHelper).dialog as AlertDialog
            val url = shadowOf(webViewIn(dialog.window!!.decorView)!!).lastLoadedUrl
            // The loaded URL is passed as the assertion message, so a failure shows which URL was
            // actually loaded.
            assertTrue(url, url.contains(document))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // After OK the helper fragment itself must be removed, not just its dialog hidden.
            assertNull(me.childFragmentManager.findFragmentByTag(DocumentDialogHelper.TAG))
            assertTrue(me.requireView().isShown)
        }

        me.requireView().findViewById<View>(R.id.N).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(mePage(activity))
    }

    @Test
    fun backClosesTheMePageAndLeavesTheAppOpen() {
        val activity = openMe()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(mePage(activity))
        // The back press must be taken by the page, so the activity keeps running.
        assertFalse(activity.isFinishing)
    }
}
