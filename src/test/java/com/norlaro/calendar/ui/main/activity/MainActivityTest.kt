/*
 * Drives MainActivity the way a user would, through AppHost. Each test launches it, lets
 * AppHost.runSplash play the splash through, then taps tab ids. It checks the pager's page count,
 * which tabs show, which label is selected and which fragment AppHost.shownPage returns. The
 * organic or bought mode comes from NotifyTestSupport.setFullMode, and ad loading from
 * AppLovinSdk.failLoads. Both are process-wide, so tearDown puts them back after every test.
 */
package com.norlaro.calendar.ui.main.activity

import app.notify.NotifyTestSupport
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import calendar.birthday.BirthdayFragment
import app.home.HomeFragment
import birthday.bean.BirthdayRecord
import com.applovin.sdk.AppLovinSdk
import com.lucky.calendar.R
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.dbase.BirthdayDatabase
import com.norlaro.calendar.ui.calendar.fragment.CalendarFragment
import com.norlaro.calendar.ui.main.AppHost
import com.norlaro.calendar.ui.money.luck.LuckActivity
import com.norlaro.calendar.ui.weather.fragment.WeatherFragment
import earning.EarningFragment
import event.BirthdayRemainEvent
import event.FriendBirthdayRefreshEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Set only by launch; tearDown checks whether it was initialized before destroying anything.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() {
        // The activity goes through pause, stop and destroy before the host stops its weather
        // service and resets the Rx scheduler hook.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppHost.tearDown()
        AppLovinSdk.failLoads = false
        // Back to organic for the tests that follow in this process.
        NotifyTestSupport.setFullMode(false)
    }

    /**
     * setup() takes the activity through create, start and resume, so it returns with the splash
     * still on; each test runs the splash itself.
     */
    private fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return activity
    }

    /**
     * The pager adapter's item count: 3 pages in reduced mode, 5 in full mode, as the tests below
     * assert.
     */
    private fun pageCount() = activity.findViewById<ViewPager2>(R.id.viewPge2).adapter!!.itemCount

    private fun tabShown(tab: Int) = activity.findViewById<View>(tab).visibility == View.VISIBLE

    private fun selected(label: Int) = activity.findViewById<View>(label).isSelected

    @Test
    fun splashHandsOverToTheMainScreen() {
        launch()
        // Before the splash runs, its frame is visible and its fragment attached, the opposite of
        // the two conditions AppHost waits for.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flSplash).visibility)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentSplash) != null)

        AppHost.runSplash(activity)
        AppHost.settle()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.flSplash).visibility)
        assertTrue(activity.findViewById<View>(R.id.mainTab).isShown)
        // Reduced mode: Weather, Calendar, Birthday; the tab bar without home and money, on today.
        assertEquals(3, pageCount())
        assertFalse(tabShown(R.id.cl_home))
        assertFalse(tabShown(R.id.cl_money))
        assertTrue(selected(R.id.tv_today))
        assertTrue(AppHost.shownPage(activity) is WeatherFragment)
    }

    @Test
    fun reducedModeTabsOpenTheirPages() {
        launch()
        AppHost.runSplash(activity)

        // Each tap moves both the page and the selected label; the previous tab's label loses its
        // selection.
        AppHost.tap(activity, R.id.cl_calendar)
        assertTrue(AppHost.shownPage(activity) is CalendarFragment)
        assertTrue(selected(R.id.tv_calendar))
        assertFalse(selected(R.id.tv_today))

        AppHost.tap(activity, R.id.cl_birthday)
        assertTrue(AppHost.shownPage(activity) is BirthdayFragment)

        AppHost.tap(activity, R.id.cl_today)
        assertTrue(AppHost.shownPage(activity) is WeatherFragment)
    }

    @Test
    fun attributionOpensFullModeWithHomeAndMoneyTabs() {
        launch()
        // The conversion data arrives while the splash waits for it: the install was bought.
        NotifyTestSupport.setFullMode(true)
        // The mode flag was set after launch but before the splash runs, so the splash's reading
        // of it decides the mode.
        AppHost.runSplash(activity)
        AppHost.settle()

        // Full mode adds two pages, shows the home and money tabs, and opens on home instead of
        // today.
        assertEquals(5, pageCount())
        assertTrue(tabShown(R.id.cl_home))
        assertTrue(tabShown(R.id.cl_money))
        assertTrue(selected(R.id.tv_home))
        assertTrue(AppHost.shownPage(activity) is HomeFragment)

        AppHost.tap(activity, R.id.cl_money)
        assertTrue(AppHost.shownPage(activity) is EarningFragment)
        AppHost.tap(activity, R.id.cl_today)
        assertTrue(AppHost.shownPage(activity) is WeatherFragment)
        AppHost.tap(activity, R.id.cl_calendar)
        assertTrue(AppHost.shownPage(activity) is CalendarFragment)
        AppHost.tap(activity, R.id.cl_birthday)
        assertTrue(AppHost.shownPage(activity) is BirthdayFragment)
        AppHost.tap(activity, R.id.cl_home)
        assertTrue(AppHost.shownPage(activity) is HomeFragment)

        // a friend's birthday tapped in the calendar's schedule shows the birthday page, fifth
        // here, with the friend's row marked
        AppHost.tap(activity, R.id.cl_calendar)
        // All tables are cleared so the lookup below finds exactly this one friend row; single()
        // throws on none or several.
        val birthdays = BirthdayDatabase.getDatabase().apply { clearAllTables() }.birthdayDao()
        birthdays.insert(BirthdayRecord(0, "Alice", "1", System.currentTimeMillis().toString(), "", "6",
            "friend_default", false, "", true, false))
        // The refresh event and half a second of looper time let the birthday screen load the new
        // row before it is asked to mark it.
        EventBus.getDefault().post(FriendBirthdayRefreshEvent())
        AppHost.settle(500)
        // The row's id is read back from the database rather than taken from the 0 given on
        // insert.
        val alice = birthdays.findByFriendType("friend_default").single().autoId
        // The reminder event carries the friend's id as a string and the friend type; it switches
        // to the birthday tab and marks that row.
        EventBus.getDefault().post(BirthdayRemainEvent(alice.toString(), "friend_default"))
        AppHost.settle(200)
        assertTrue(AppHost.shownPage(activity) is BirthdayFragment)
        assertTrue(selected(R.id.tv_birthday))
        val list = AppHost.shownPage(activity)!!.requireView().findViewById<RecyclerView>(R.id.recycler_remain)
        // Measured and laid out by hand at 1080 by 2000 so the list has a child view for row 0 to
        // inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.iv_due_to_remain).visibility)
    }

    @Test
    fun pushExtrasOpenTheirPageAndScreen() {
        launch()
        AppHost.runSplash(activity)
        AppHost.tap(activity, R.id.cl_calendar)
        val app = RuntimeEnvironment.getApplication()

        // MainActivity.start(this, 0), as the exchange screen calls it: the running activity gets
        // the intent and goes back to the first page, its tab chosen again.
        shadowOf(activity).clearNextStartedActivities()  // the splash's permission request
        MainActivity.start(activity, 0)
        // The started intent is taken from the shadow and handed to the running activity as a new
        // intent, not as a second activity.
        controller.newIntent(shadowOf(activity).nextStartedActivity)
        AppHost.settle()
        assertTrue(AppHost.shownPage(activity) is WeatherFragment)
        assertTrue(selected(R.id.tv_today))

        // A notification's action opens its screen over the main screen.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("action", "key_action_laohuji#13"))
        assertEquals(LuckActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyStepAsksAndAnUnfilledAdStillReachesTheMainScreen() {
        // Clearing the agreement makes the splash ask the privacy question, and failLoads makes
        // the ad loads fail.
        Prefs.putBoolean("KEY_PRIVACY_AGREE", false)
        AppLovinSdk.failLoads = true
        launch()
        AppHost.runSplash(activity)

        // the user was asked, and agreed
        val asked = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.shell_privacy_ask),
            asked.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // runSplash answered with the positive button, which stored the agreement.
        assertTrue(Prefs.getBoolean("KEY_PRIVACY_AGREE", false))
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fragmentSplash))
        // Despite the failed ad, the splash fragment is removed and the reduced-mode pager with 3
        // pages is in place.
        assertEquals(3, pageCount())
    }
}
