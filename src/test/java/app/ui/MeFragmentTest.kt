package app.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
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
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppHost.tearDown()
    }

    /** The main screen after the splash, with the Me page opened from the weather tab's menu. */
    private fun openMe(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        AppHost.runSplash(activity)
        AppHost.shownPage(activity)!!.requireView().findViewById<View>(R.id.iv_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun mePage(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentMe)

    @Test
    fun weatherMenuOpensTheMePageWhoseRowsShowTheirDocumentsAndCloseShutsIt() {
        val activity = openMe()
        val me = mePage(activity) as MeFragment
        assertTrue(me.requireView().isShown)
        assertTrue("Settings" in AppHost.visibleTexts(activity.window.decorView))

        me.requireView().findViewById<View>(R.id.B).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val document = me.childFragmentManager.findFragmentByTag(DocumentDialogHelper.TAG) as DocumentDialogHelper
        val message = (document.dialog as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains("EXAMPLE_DOCUMENT_ID_1"))
        document.dismiss()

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
        assertFalse(activity.isFinishing)
    }
}
