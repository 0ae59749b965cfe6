/*
 * Shows one WeatherWeekView page per week between the delegate's min and max dates, in a
 * ViewPager. setUp must run first: it stores the late-initialised delegate, counts the weeks,
 * installs the adapter and page listener, then jumps to the week of the selected calendar. Page
 * position p stands for week p + 1 counted from the min date, and updateSelected maps back by
 * subtracting 1. When a page is selected, the delegate's index and selected calendars move into
 * that week and the week-change listener gets its calendars.
 */
package com.norlaro.calendar.ui.calendar.view.week

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.bean.CalendarViewDelegate
import com.mimelor.calendarview.util.CalendarUtil
import logging.LogUtil

/**
 * 周视图切换
 */
class WeatherWeekViewPager : ViewPager {
    companion object {
        private const val TAG = "WeatherWeekViewPager"
    }


    /**
     * 总的周数
     */
    private var mWeekCount: Int = 0

    /** The min date and week start that the instantiated pages were built for. */
    private var pagesKey = ""

    /**
     * Joins min year, month, day and week start with dashes, so 2020, 3, 1 with week start 1 gives
     * "2020-3-1-1".
     */
    private fun pagesKeyNow() =
        "${mDelegate.getMinYear()}-${mDelegate.getMinYearMonth()}-${mDelegate.getMinYearDay()}-${mDelegate.getWeekStart()}"
    private lateinit var mDelegate: CalendarViewDelegate
    /**
     * Receives every event the internal listener gets, forwarded before onPageSelected updates the
     * delegate.
     */
    var pageChangeListener: OnPageChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs)

    inner class WeatherWeekViewAdapter :PagerAdapter(){
        // The page's onDestroy runs before it is detached from the container.
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            val weekView = item as WeatherWeekView
            weekView.onDestroy()
            container.removeView(weekView)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself, so the view and its key object are the
            // same instance.
            return view == obj
        }

        override fun getCount(): Int {
            return mWeekCount
        }

        // Pages are built again on notifyDataSetChanged only once the range or week start changed.
        override fun getItemPosition(obj: Any): Int {
            return if (pagesKey == pagesKeyNow()) POSITION_UNCHANGED else POSITION_NONE
        }

        // ViewPager positions start at 0 while the CalendarUtil week number starts at 1, so
        // position 0 asks for week 1.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val year = mDelegate.getMinYear()
            val month = mDelegate.getMinYearMonth()
            val day = mDelegate.getMinYearDay()
            val firstCalendar =
                CalendarUtil.getFirstCalendarStartWithMinCalendar(
                    year,
                    month,
                    day,
                    position + 1,
                    mDelegate.getWeekStart()
                );
            // Each build records the settings in use, which lets getItemPosition compare later
            // delegate settings against them after notifyDataSetChanged.
            pagesKey = pagesKeyNow()
            val weekView = WeatherWeekView(getContext())
            weekView.setUp(mDelegate, firstCalendar)
            // The tag holds the page position.
            weekView.tag = position
            container.addView(weekView)
            return weekView
        }

    }

    /**
     * 初始化 view
     */
    private fun initView() {
        val minYear: Int = mDelegate.getMinYear()
        val minYearMonth: Int = mDelegate.getMinYearMonth()
        val minYearDay: Int = mDelegate.getMinYearDay()
        val maxYear: Int = mDelegate.getMaxYear()
        val maxYearMonth: Int = mDelegate.getMaxYearMonth()
        val maxYearDay: Int = mDelegate.getMaxYearDay()

        // getCount returns this value, so it must be set before the adapter is assigned below.
        mWeekCount = CalendarUtil.getWeekCountBetweenBothCalendar(
            minYear, minYearMonth, minYearDay,
            maxYear, maxYearMonth, maxYearDay,
            mDelegate.getWeekStart()
        )
        LogUtil.log(TAG, " mWeekCount : $mWeekCount selected : ${mDelegate.mSelectedCalendar}")

        adapter = WeatherWeekViewAdapter()
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                pageChangeListener?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                pageChangeListener?.onPageSelected(position)

                // week is the slot that the delegate's current day occupies within a week row
                // under the current week start. The same slot is then picked from the newly
                // selected week.
                val calendar = mDelegate.getCurrentDay()
                val week = CalendarUtil.getWeekViewIndexFromCalendar(calendar, mDelegate.getWeekStart());
                val minYear = mDelegate.getMinYear()
                val minYearMonth = mDelegate.getMinYearMonth()
                val minYearDay = mDelegate.getMinYearDay()
                val firstCalendar = CalendarUtil.getFirstCalendarStartWithMinCalendar(
                    minYear,
                    minYearMonth,
                    minYearDay,
                    position + 1,
                    mDelegate.getWeekStart()
                )
                // Builds the calendars of the week at this position and takes the entry at that
                // slot. The delegate is only changed when that entry is non-null.
                val currentCalendar = CalendarUtil.initCalendarForWeekView(
                    firstCalendar, mDelegate, mDelegate.getWeekStart()
                ).get(week)
                if (currentCalendar != null){
                    mDelegate.mIndexCalendar = currentCalendar
                    mDelegate.mSelectedCalendar = currentCalendar
                    LogUtil.log(TAG," onPageSelected position $position calendar : $currentCalendar week : $week")
                }

                // The listener's calendars come from mIndexCalendar, so they show the new week
                // only if the assignment above ran.
                if (mDelegate.mWeekChangeListener != null) {
                    val calendars = getCurrentWeekCalendars()
                    mDelegate.mWeekChangeListener.onWeekChange(calendars)
                }

            }

        })
        // Opens on the selected calendar's week without animation.
        updateSelected(mDelegate.mSelectedCalendar,false)

    }

    /**
     * adapter 刷新
     */
    private fun notifyAdapterDataSetChanged() {
        // Returns without effect until setUp has installed an adapter.
        if (adapter == null) {
            return
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * 获取当前周的日期数据
     */
    fun getCurrentWeekCalendars(): List<Calendar> {
        // Builds the week around the index calendar. Schemes are added to those same entries
        // before the list is returned.
        val indexCalendar = mDelegate.mIndexCalendar
        val calendars = CalendarUtil.getWeekCalendars(indexCalendar, mDelegate)
        mDelegate.addSchemesFromMap(calendars)
        return calendars
    }


    /**
     * 更新视图
     */
    fun notifyDataSetChanged() {
        val minYear: Int = mDelegate.getMinYear()
        val minYearMonth: Int = mDelegate.getMinYearMonth()
        val minYearDay: Int = mDelegate.getMinYearDay()
        val maxYear: Int = mDelegate.getMaxYear()
        val maxYearMonth: Int = mDelegate.getMaxYearMonth()
        val maxYearDay: Int = mDelegate.getMaxYearDay()

        // Same count as in initView. It is refreshed before notifying, so the ViewPager reads the
        // new getCount. Existing pages are kept or rebuilt according to getItemPosition.
        mWeekCount = CalendarUtil.getWeekCountBetweenBothCalendar(
            minYear, minYearMonth, minYearDay,
            maxYear, maxYearMonth, maxYearDay,
            mDelegate.getWeekStart()
        )

        notifyAdapterDataSetChanged()
    }

    /**
     * 设置属性
     */
    fun setUp(delegate: CalendarViewDelegate) {
        // The delegate must be stored before initView, because every other method reads it.
        mDelegate = delegate
        initView()
    }

    /**
     * 选中回调来改变 position
     */
    fun updateSelected(calendar: Calendar?, smooth: Boolean) {
        val minYear = mDelegate.getMinYear()
        val minYearMonth = mDelegate.getMinYearMonth()
        val minYearDay = mDelegate.getMinYearDay()
        // Turns the calendar into a week number counted from the min date under the current week
        // start, then makes it zero-based: week 3 becomes page 2.
        val position = CalendarUtil.getWeekFromCalendarStartWithMinCalendar(
            calendar,
            minYear,
            minYearMonth,
            minYearDay,
            mDelegate.getWeekStart()
        ) - 1
        setCurrentItem(position, smooth)
        LogUtil.log(TAG, "updateSelected calendar : $calendar position : $position")

    }


}
