/*
 * Runs a calendar screen with year, month and week tabs over one CalendarView and a week pager,
 * plus a list of the selected day's events. initView creates the view model and sets mCurCalendar
 * to today, and initEvent and initData read both, so initView must run first. CalendarView reports
 * a picked day to onCalendarSelect, which stores it in mCurCalendar, updates the titles and asks
 * the view model for that day. The view model's live data then fills the list and the day marks.
 * mSelect holds the active tab and decides what monthModule and the Today button do.
 */
package com.norlaro.calendar.ui.calendar.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.event.bean.EventBean
import com.mimelor.calendarview.util.CalendarUtil
import com.mimelor.calendarview.view.CalendarView
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.base.fragment.BaseFragment
import com.norlaro.calendar.libs.ad.usecase.entrance.AddEntranceActivity
import com.norlaro.calendar.libs.ad.usecase.entrance.ENTRANCE
import com.norlaro.calendar.ui.calendar.adapter.ScheduleBirthdayAdapter
import com.norlaro.calendar.ui.calendar.bean.ScheduleEvent
import com.norlaro.calendar.ui.calendar.data.SchemeRepository
import com.norlaro.calendar.ui.calendar.dialog.EventDialog
import com.norlaro.calendar.ui.calendar.vm.CalendarViewModel
import com.lucky.calendar.R
import logging.LogUtil
import event.ChangePagerEvent
import ads.AdKit
import kotlinx.android.synthetic.main.fragment_calendar.*
import org.greenrobot.eventbus.EventBus
import ads3.NativeCalendarAd
import app.tracking.EventTracker
import org.greenrobot.eventbus.Subscribe

class CalendarFragment : BaseFragment(), CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener {
    /**
     * The day currently selected. The add dialog, the view model queries and the week view setup
     * all read it, and initView sets it to today.
     */
    private var mCurCalendar: Calendar? = null
    private lateinit var mCalendarViewModel: CalendarViewModel
    private var mScheduleBirthdayAdapter: ScheduleBirthdayAdapter? = null
    /**
     * Set by onActivityResult and cleared by onResume when it opens the dialog, so each result
     * opens the dialog at most once.
     */
    private var needShowAddDialog: Boolean = false
    /**
     * initView replaces mYear and mMonth with the view's current year and month. After that, mYear
     * follows the selected day and feeds the year select layout.
     */
    private var mYear = 2021
    private var mMonth = 1
    // Selected page: "1" year, "2" month, "3" week
    private var mSelect = "3"
    /**
     * -1 means no week page has been selected yet. The first selected page is stored here, and the
     * slide-right listener jumps back to it.
     */
    private var startWeekPosition = -1
    /**
     * The add dialog opens only when launchEntrance returns true. Otherwise onActivityResult with
     * request code 1 and RESULT_OK sets needShowAddDialog, and onResume opens the dialog then.
     */
    private fun clickAddEventRemained() {
        if (AddEntranceActivity.launchEntrance(
                requireActivity(),
                ENTRANCE.ADD_EVENT_REMAINED,
                1
            )
        ) {
            showAddDialog()
        }
    }

    private fun initViewModule() {
        // The first non-null list creates the adapter and attaches it. Later lists go through
        // notifyDataChange. A null list is skipped and leaves the shown list as it is.
        mCalendarViewModel.scheduleBirthdayBeanMLs.observe(
            viewLifecycleOwner,
            Observer<java.util.ArrayList<EventBean>> { eventBeans ->
                if (eventBeans == null)
                    return@Observer
                if (mScheduleBirthdayAdapter == null) {
                    mScheduleBirthdayAdapter = ScheduleBirthdayAdapter(eventBeans)
                    rvScheduleBirthday.adapter = mScheduleBirthdayAdapter
                } else {
                    mScheduleBirthdayAdapter?.notifyDataChange(eventBeans)
                }
            })
        // Each scheme result from the view model is passed whole to the calendar as its day marks.
        mCalendarViewModel.schemeMLS.observe(viewLifecycleOwner, { calendarView.setSchemeDate(it) })
        // Queries the starting day at once, so the list is filled before any tap.
        mCalendarViewModel.clickDay(mCurCalendar)
        // The marks are read once SchemeRepository.init has filled the scheme table (from the
        // asset xls on first use).
        SchemeRepository.init().invokeOnCompletion {
            // invokeOnCompletion fires on any completion of the init job, failed or cancelled
            // included. Its handler runs on the thread that completed the job, so the query is
            // handed to MainApplication.post.
            MainApplication.post(Runnable { mCalendarViewModel.queryScheme(mCurCalendar) })
        }
    }


    private fun monthModule() {
        // On the week tab this returns at once and leaves the year title and Today button as they
        // are.
        if (mSelect == "3") {
            return
        }
        if (tvYear?.visibility == View.INVISIBLE) {
            tvYear?.visibility = View.VISIBLE
        }
        LogUtil.d(
            TAG,
            "monthModule mTitleYearView == null " + (titleYearView == null) + " mTvYear == null " + (tvYear == null)
        )
        tvToday.visibility = View.VISIBLE

        ctvYear?.isSelected = false
        ctvMonth?.isSelected = true
        ctvWeek?.isSelected = false

    }

    private fun showAddDialog() {
        // Opens the dialog with an empty EventBean and the selected day, under a fixed tag in the
        // child fragment manager.
        EventDialog.newInstance(EventBean(), mCurCalendar, "2")
            .show(childFragmentManager, "EventDialog")
    }

    private fun showMonthAd(adLayout: FrameLayout) {
        // Returns without loading when the fragment has no context.
        val context = context ?: return
        NativeCalendarAd.load(context, adLayout, object : AdKit.AdCallback() {

            }, ""
        )
    }

    /**
     * Hides the year title and the Today button. Unlike the tab listeners, it does not change
     * which tab is selected.
     */
    private fun yearModule() {
        LogUtil.d(
            TAG,
            "yearModule mTitleYearView == null " + (titleYearView == null) + " mTvYear == null " + (tvYear == null)
        )
        if (tvYear?.visibility == View.VISIBLE) {
            tvYear?.visibility = View.INVISIBLE
        }
        if (tvToday?.visibility == View.VISIBLE) {
            tvToday?.visibility = View.INVISIBLE
        }

    }

    @Subscribe
    fun changePager(changePagerEvent: ChangePagerEvent) {
        // Only position 1 is matched, and every other position is ignored.
        when (changePagerEvent.position) {
            1 -> {
                if ((mSelect == "1") || (mSelect == "2")) {
                } else if (mSelect == "3") {

                }

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calendar
    }

    override fun initData() {
        // initData can run again for the same instance, so the register is guarded against adding
        // this subscriber twice. onDestroyView unregisters it, so no event finds the view gone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViewModule()
    }

    @SuppressLint("SetTextI18n")
    override fun initEvent() {
        ctvYear?.setOnClickListener {
            LogUtil.d(TAG, " mCtvYear click " + calendarLayout.isExpand)
            ctvYear?.isSelected = true
            ctvMonth?.isSelected = false
            ctvWeek?.isSelected = false
            yearModule()
            // The year heading and the year select layout are set only while the calendar layout
            // is expanded. Otherwise only the tab state and visibility change.
            if (calendarLayout.isExpand) {
                tvMonth?.text = "$mYear${resources.getString(R.string.calendar_year)}"
                calendarView.showYearSelectLayout(mYear)
            }
            // The year and month tabs share calendarView, and the week tab uses flWeek. Hiding
            // with INVISIBLE rather than GONE keeps the space each one takes in the layout.
            if (calendarView.visibility == View.INVISIBLE) {
                calendarView.visibility = View.VISIBLE
            }
            if (flWeek.visibility == View.VISIBLE) {
                flWeek.visibility = View.INVISIBLE
            }
            mSelect = "1"
            EventTracker.logEventWithContentType(
                "page_view",
                "calendar_year"
            )
        }
        ctvMonth?.setOnClickListener {
            LogUtil.d(TAG, " ctvMonth click " + calendarLayout.isExpand)
            // Set before monthModule, which does nothing while the week tab is the one selected.
            mSelect = "2"
            monthModule()
            if (calendarLayout.isExpand) {
                calendarView?.closeYearSelectLayout()
            }
            if (calendarView.visibility == View.INVISIBLE) {
                calendarView.visibility = View.VISIBLE
            }
            if (flWeek.visibility == View.VISIBLE) {
                flWeek.visibility = View.INVISIBLE
            }
            ctvYear?.isSelected = false
            ctvMonth?.isSelected = true
            ctvWeek?.isSelected = false
            EventTracker.logEventWithContentType(
                "page_view",
                "calendar_month"
            )
        }

        ctvWeek?.setOnClickListener {
            LogUtil.d(TAG, " mCtvYear click " + calendarLayout.isExpand)
            tvToday.visibility = View.VISIBLE
            if (flWeek.visibility == View.INVISIBLE) {
                flWeek.visibility = View.VISIBLE
            }
            if (calendarView.visibility == View.VISIBLE) {
                calendarView.visibility = View.INVISIBLE
            }
            // Moves the week pager to the day selected in the month view, so switching tabs keeps
            // the same day.
            weatherWeekViewPager.updateSelected(calendarView.mDelegate.mSelectedCalendar, false)
            ctvYear?.isSelected = false
            ctvMonth?.isSelected = false
            ctvWeek?.isSelected = true
            mSelect = "3"
            EventTracker.logEventWithContentType(
                "page_view",
                "calendar_week"
            )
        }
        calendarView?.setOnCalendarSelectListener(this)
        calendarView?.setOnYearChangeListener(this)


        ivAddEvent?.setOnClickListener {
            clickAddEventRemained()
        }

        // Seeds the week view helper with today and the delegate's first day of the week.
        CalendarUtil.initCalendarForWeekView(
            mCurCalendar,
            calendarView.mDelegate,
            calendarView.mDelegate.weekStart
        )
        // After each week change the calendar scrolls back to its selected day.
        calendarView.setOnWeekChangeListener {
            calendarView.scrollToSelectCalendar()
        }

        tvToday.setOnClickListener {
            // On the week tab the pager moves to the current day. On the month tab the calendar
            // scrolls to it. On the year tab the button only logs.
            if (mSelect == "3") {
                weatherWeekViewPager.updateSelected(calendarView.mDelegate.currentDay, false)
            } else if (mSelect == "2") {
                calendarView.scrollToCurrent()
            }
            LogUtil.d(TAG, " scrollToCurrent ")
        }

        showMonthAd(calendarView.adLayout)
        // Swiping right on the ad entrance view returns the pager to the first week page it
        // showed, then removes the view from the layout.
        calendarWeekEntranceAdView.setSlideRightListener{
            weatherWeekViewPager.setCurrentItem(startWeekPosition)
            calendarWeekEntranceAdView.visibility = View.GONE
        }
        // Runs the month listener, so the screen starts on the month tab with its page view
        // logged.
        ctvMonth.performClick()
        // Picking a year puts the tab state back to month without calling monthModule.
        calendarView.setOnYearSelectListener {
            ctvYear?.isSelected = false
            ctvMonth?.isSelected = true
            ctvWeek?.isSelected = false
            mSelect = "2"
        }
    }

    override fun initView() {
        mCalendarViewModel = ViewModelProvider(this).get(CalendarViewModel::class.java)
        ctvYear?.isSelected = false
        ctvMonth?.isSelected = true
        ctvWeek?.isSelected = false
        weatherWeekViewPager?.visibility = View.VISIBLE
        // Both titles start from the calendar's current month and year.
        tvMonth?.text = "${calendarView?.curMonth}${resources.getString(R.string.calendar_month)}"
        tvYear?.text = "${calendarView?.curYear}${resources.getString(R.string.calendar_year)}"
        mYear = calendarView!!.curYear
        mMonth = calendarView!!.curMonth
        // Builds a Calendar for today from the view's current day and stores it as the selection.
        Calendar().apply {
            year = calendarView!!.curYear
            month = calendarView!!.curMonth
            day = calendarView!!.curDay
        }.run {
            mCurCalendar = this
        }
        weatherWeekViewPager.pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Example: if the first selected page is 50, selecting 51 shows the ad entrance
                // view, while selecting 49 or 50 does nothing.
                if (startWeekPosition == -1) {
                    startWeekPosition = position
                } else {
                    if (position > startWeekPosition) {
                        calendarWeekEntranceAdView.showIfAdHidden(childFragmentManager)
                    }
                }
            }
        }
        weatherWeekViewPager.setUp(calendarView.mDelegate)
            // Both the selected and index calendars are set to today, and then the view scrolls
            // there.
            calendarView.mDelegate.mSelectedCalendar = mCurCalendar
            calendarView.mDelegate.mIndexCalendar = mCurCalendar
         calendarView.scrollToSelectCalendar()
        LogUtil.d(
            TAG,
            " init view : " + calendarView.mDelegate + "             " + calendarView.mDelegate + " "
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the one passed to launchEntrance in clickAddEventRemained. Any other
        // result is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            needShowAddDialog = true

        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        // Stored even when null, so later queries and dialogs use whatever the view reported.
        mCurCalendar = calendar
        // The year shown by the year tab follows the selected day.
        calendar?.let { mYear = it.year }
        // Refreshes the month tab's header state. On the week tab it does nothing.
        monthModule()
        tvYear?.text = "${calendar?.year}" + resources.getString(R.string.calendar_year)
        tvMonth?.text = "${calendar?.month}" + resources.getString(R.string.calendar_month)
        // Asks the view model for this day's events. The list observer set up in initViewModule
        // shows them.
        mCalendarViewModel.clickDay(calendar)

        LogUtil.d(
            TAG + "onDateSelected ", "  -- " + calendar!!.year +
                    "  --  " + calendar.month + "  -- " + calendar.day + "  --  " + isClick + "  --   " + calendar.scheme
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in initData, so a later initData can register again.
        EventBus.getDefault().unregister(this)
        // The list adapter belongs to the view; a view made again gets a new one.
        mScheduleBirthdayAdapter = null
    }

    /**
     * Returning false leaves every key to the host.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        if (needShowAddDialog) {
            needShowAddDialog = false
            showAddDialog()
        }
    }

    @Subscribe
    fun onScheduleEvent(scheduleEvent: ScheduleEvent) {
        tvToday.visibility = View.VISIBLE
        mCalendarViewModel.clickDay(mCurCalendar)
        weatherWeekViewPager.notifyDataSetChanged()
        LogUtil.d(TAG, "onScheduleEvent")
    }

    override fun onYearChange(year: Int) {
        LogUtil.d(TAG, " onYearChange year : $year")
        // Writes the year into tvMonth, which serves as the heading in year mode, as in the year
        // tab listener.
        tvMonth?.text = "$year" + resources.getString(R.string.calendar_year)
        yearModule()
    }

    companion object {
        private const val TAG = "CalendarFragment"
        /**
         * Takes no arguments. All state is built in initView from the calendar's current day.
         */
        fun newInstance(): CalendarFragment {
            return CalendarFragment()
        }
    }
}
