/*
 * Hosts the main screen: a splash fragment runs first, and once it finishes the activity builds
 * the page fragments and their adapter. The adapter is attached to the pager only when the splash
 * posts its fragment result. Tab taps arrive through the IClickFragment methods, which find a page
 * by its fragment type, so the same tab works whether three or five pages exist. EventBus links
 * the activity to the rest of the app: it receives BirthdayRemainEvent and posts a page-change
 * event whenever a page is selected. The weather view model supplies the current calendar day,
 * which becomes the default for new events.
 */
package com.norlaro.calendar.ui.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.birthday.AddFriendsBirthDialog
import app.home.HomeFragment
import app.ui.MeFragment
import earning.EarningFragment
import app.ui3.PushActionHandler
import analytics.appsflyer.AppsFlyerTracker
import calendar.birthday.BirthdayFragment
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.event.bean.EventBean
import com.lucky.calendar.R
import com.norlaro.calendar.base.activity.BaseActivity
import com.norlaro.calendar.ui.calendar.dialog.EventDialog
import event.BirthdayRemainEvent
import com.norlaro.calendar.ui.calendar.fragment.CalendarFragment
import com.norlaro.calendar.ui.main.MainTab
import com.norlaro.calendar.ui.splash.fragment.SplashFragment
import com.norlaro.calendar.ui.weather.fragment.WeatherFragment
import kotlinx.android.synthetic.main.activity_main.*
import logging.LogUtil
import event.ChangePagerEvent
import com.norlaro.calendar.ui.main.IClickFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import weather.location.WeatherViewModel

/**
 * Shows the splash first, then a tab pager whose pages depend on the install mode. It implements
 * IClickFragment so the tab bar can switch pages.
 */
class MainActivity : BaseActivity(), IClickFragment {

    /**
     * Created once per activity instance and reused: showSplash commits it, and onBackPressed and
     * onActivityResult keep calling it after the splash container is hidden.
     */
    private var splashFragment: SplashFragment = SplashFragment.newInstance()

    /**
     * Null until initFragments builds it, and the pager receives it only in onSplashResult.
     */
    private var pagerAdapter: FragmentStateAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView() {
        // Registered before showSplash commits the splash, so a result the splash posts under this
        // key cannot be missed; the listener is bound to this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener("SPLASH_FRAGMENT_RESULT", this) { requestKey, result ->
            onSplashResult(requestKey, result)
        }
        mainTab.setIClickFragment(this)
        // EventBus throws if the same subscriber registers twice, so this check makes repeated
        // initView calls harmless; onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        showSplash()
    }

    //初始化数据
    override fun initData() {
        LogUtil.log(TAG, "onCreate")
        // Scoped to this activity, so anything that asks the provider with this activity gets the
        // same instance.
        mViewModel = ViewModelProvider(this)[WeatherViewModel::class.java]
    }


    override fun initEvent() {
        // The callback is attached before any adapter exists, and it only starts firing once
        // onSplashResult sets the adapter.
        viewPge2.registerOnPageChangeCallback(PageChangeListener())
        clAddBirthday.setOnClickListener { onAddFriendsClick(it) }
        clAddEvent.setOnClickListener { onEventClick(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        // A null intent returns here, before anything else runs, including super.onNewIntent.
        PushActionHandler.handlePushIntent(this, intent ?: return)
        // The index is written by start(); the default of -1 leaves the current page alone, and
        // refreshAll redraws the tab bar to match the new page.
        val index = intent.getIntExtra(KEY_INDEX, -1)
        if (index >= 0) {
            viewPge2.currentItem = index
            mainTab.refreshAll()
        }
        super.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The splash and every page fragment see the result before the activity's own handling,
        // whatever the request code is.
        splashFragment.onActivityResult(requestCode, resultCode, data)
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.log(TAG, "onActivityResult Main")
        when(requestCode){
            // For this request code only the first HomeFragment in the array is notified; in
            // three-page mode there is none, so nothing happens.
            23 -> {
                for (fragment in fragments) {
                    if (fragment is HomeFragment) {
                        fragment.doNothing()
                        break
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        // Requests the current day first, then observes it; each emission replaces curCalendar,
        // which stays null until the first one arrives and is what onEventClick passes to
        // EventDialog.
        mViewModel.requestCurCalendar()

        mViewModel.getCurCalendar().observe(this, object : Observer<Calendar?> {
            @SuppressLint("SetTextI18n")
            override fun onChanged(calendar: Calendar?) {
                curCalendar = calendar
                LogUtil.log(TAG, " requestCurCalendar calendar : $calendar    LunarCalendar : ${calendar?.lunarCalendar}   ${calendar?.week}")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun showSplash() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentSplash, splashFragment)
            .commitNow()
    }

    fun onSplashFinished() {
        // Hides the splash container and builds the pages, but the pager shows nothing until the
        // splash result arrives.
        flSplash.visibility = View.GONE
        setupPages()
    }

    override fun onBackPressed() {
        // Back presses are swallowed while the splash reports an ad view.
        if (splashFragment.hasAdView()) return
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        LogUtil.log(TAG, " onKeyDown viewPge2.currentItem : ${viewPge2.currentItem} mBaseFragments.size $fragments")
        return super.onKeyDown(keyCode, event)
    }

    private lateinit var mViewModel: WeatherViewModel

    private var curCalendar: Calendar? = null


    private fun onSplashResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "SPLASH_FRAGMENT_RESULT" -> {
                // Any other key is ignored, and the result bundle is never read.
                viewPge2.adapter = pagerAdapter
            }
        }
    }

    /**
     * Empty until setupPages runs, so a tab selection before then finds no match and does nothing.
     */
    private var fragments: Array<Fragment> = arrayOf()
    private fun setupPages() {
        initFragments()
        initViewModel()
        mainTab.refreshAll()
    }

    private fun initFragments() {
        // Full mode puts Home and Earning ahead of the three shared pages, which moves Weather
        // from index 0 to index 2; this is why the tab lookups search by type.
        fragments = if (AppsFlyerTracker.isFullMode()) {
            arrayOf<Fragment>(HomeFragment(), EarningFragment(), WeatherFragment.newInstance(), CalendarFragment.newInstance(), BirthdayFragment.newInstance())
        } else {
            arrayOf<Fragment>(WeatherFragment.newInstance(), CalendarFragment.newInstance(), BirthdayFragment.newInstance())
        }
        pagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                LogUtil.log(TAG, " createFragment position : $position ")
                // Returns the prebuilt instance at that position instead of creating a new one.
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // Keeps up to three pages on each side of the current one alive, which covers every page
        // in three-page mode; with swiping off, only tab selection and code change the page.
        viewPge2.offscreenPageLimit = 3
        viewPge2.isUserInputEnabled = false
    }

    override fun selectToolboxTab() {
        // Searches by type, and false jumps without animation; in three-page mode there is no
        // HomeFragment, so the call does nothing.
        fragments.forEachIndexed { index, fragment ->
            if (fragment is HomeFragment) {
                viewPge2.setCurrentItem(index, false)
                return
            }
        }
    }

    override fun selectWeatherTab() {
        fragments.forEachIndexed { index, fragment ->
            if (fragment is WeatherFragment) {
                viewPge2.setCurrentItem(index, false)
                return
            }
        }
    }

    override fun selectCalendarTab() {
        fragments.forEachIndexed { index, fragment ->
            if (fragment is CalendarFragment) {
                viewPge2.setCurrentItem(index, false)
                return
            }
        }
    }

    override fun selectBirthdayTab() {
        fragments.forEachIndexed { index, fragment ->
            if (fragment is BirthdayFragment) {
                viewPge2.setCurrentItem(index, false)
                return
            }
        }
    }

    /**
     * Same lookup for EarningFragment, which exists only in full mode.
     */
    override fun selectDiscoverTab() {
        fragments.forEachIndexed { index, fragment ->
            if (fragment is EarningFragment) {
                viewPge2.setCurrentItem(index, false)
                return
            }
        }
    }

    override fun selectMeTab() {
        // Does not use the pager: every call puts a new MeFragment in the fragmentMe container,
        // replacing whatever was there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentMe, MeFragment.newInstance())
            .commitNow()
    }

    private fun onAddFriendsClick(view: View) {
        val dialogFragment = AddFriendsBirthDialog.newInstance(null, "1")
        dialogFragment?.show(supportFragmentManager, "AddFriendsBirthDialog")
        // Both add actions close the add menu and reset the tab bar after showing their dialog.
        clAddMenu.visibility = View.GONE
        mainTab.resetTab()
    }

    private fun onEventClick(view: View) {
        // Opens the dialog with a blank EventBean and the observed current day, which may still be
        // null.
        EventDialog.newInstance(EventBean(), curCalendar,"1").show(supportFragmentManager, "EventDialog")
        clAddMenu.visibility = View.GONE
        mainTab.resetTab()
    }

    @Subscribe
    fun remainBirthday(birthdayRemainEvent: BirthdayRemainEvent) {
        // The birthday page is position 2 with three pages and 4 with five.
        viewPge2.setCurrentItem(fragments.indexOfFirst { it is BirthdayFragment }, false)
        // Highlights the birthday tab in the tab bar to match the page jump above.
        mainTab.setBirthday()
    }

    /**
     * A nested class with no reference to the activity; it only broadcasts the new position as a
     * ChangePagerEvent for other subscribers.
     */
    private class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            EventBus.getDefault().post(ChangePagerEvent(position))
        }
    }

    companion object {
        private const val TAG = "MainActivity"

        private const val KEY_INDEX = "KEY_INDEX"

        /**
         * Puts the page index under KEY_INDEX, which onNewIntent reads back.
         */
        fun start(context: Context, index: Int) {
            val starter = Intent(context, MainActivity::class.java)
            starter.putExtra(KEY_INDEX, index)
            context.startActivity(starter)
        }
    }
}
