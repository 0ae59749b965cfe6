/*
 * A fragment that shows the selected day's date, lunar date and weekday, the current city, that
 * day's weather, a schedule and birthday list, a list of upcoming birthday tips and a native ad.
 * initData sets up the hourly weather RecyclerView and then calls initViewModule, which observes
 * LiveData from two fragment-scoped view models and starts their loads. The city observer passes
 * each city on to calendarViewModel. selectedCalendar holds the day from the last calendar
 * emission. EventBus handlers, registered in initView and unregistered in onDestroy, reload data
 * through refresh or loadCalendarData.
 */
package com.norlaro.calendar.ui.weather.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.event.bean.EventBean
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.base.fragment.BaseFragment
import ads.AdKit
import ads3.NativeCalendarAd
import birthday.bean.BirthdayRecord
import repository.TipRepository
import event.CheckLocationPermissionEvent
import event.FriendBirthdayRefreshEvent
import event.RefreshDataEvent
import event.StarsBirthdayRefreshEvent
import com.norlaro.calendar.common.util.DayNightUtil
import logging.LogUtil
import permission.PermissionChecker
import com.norlaro.calendar.ui.calendar.adapter.ScheduleBirthdayAdapter
import com.norlaro.calendar.ui.calendar.bean.ScheduleEvent
import com.norlaro.calendar.ui.main.IClickFragment
import com.norlaro.calendar.ui.weather.hourly.HourlyWeatherAdapter
import birthday.ui.RemainBirthdayAdapter
import dialog.LocalPermissionDialog
import com.norlaro.calendar.ui.weather.utils.WeatherUtil
import weather.location.WeatherViewModel
import weather.location.CityViewModel
import com.lucky.calendar.R
import org.greenrobot.eventbus.Subscribe as Subscriber
import kotlinx.android.synthetic.main.fragment_weather.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class WeatherFragment : BaseFragment() {
    private val cityViewModel : CityViewModel by viewModels()
    private val calendarViewModel : WeatherViewModel by viewModels()

    private var hourlyAdapter : HourlyWeatherAdapter? = null

    private var birthdayAdapter : ScheduleBirthdayAdapter? = null
    private var tipAdapter : RemainBirthdayAdapter? = null

    /**
     * Null until calendarData first emits; onScheduleEvent passes it to loadCalendarData as it
     * stands, so an event arriving before that passes null.
     */
    private var selectedCalendar : Calendar? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_weather
    }

    override fun initData() {
        hourlyAdapter = HourlyWeatherAdapter()
        rcv_hours_weather.adapter = hourlyAdapter

        // 24小时天气设置margin
        val leftMargin = resources.getDimension(R.dimen.rcv_hours_weather_margin_left).toInt()
        // Every item except the last gets a right gap of leftMargin and a left offset of zero; the
        // last item keeps the default empty offsets. With 24 items, positions 0 to 22 get the gap
        // and position 23 does not.
        rcv_hours_weather.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect : Rect, position : Int, parent : RecyclerView) {
                // If hourlyAdapter is null, the left side is null and never equals position, so
                // every item is treated as not last.
                var lastItem = hourlyAdapter?.itemCount?.minus(1) == position

                if (!lastItem) {
                    outRect.left = 0
                    outRect.right = leftMargin
                }
            }
        })

        initViewModule()
    }

    @SuppressLint("SetTextI18n")
    private fun initViewModule() {
        // Observers are attached before requestCity starts the lookup, and each city both updates
        // the label and is forwarded to calendarViewModel.updateCity.
        cityViewModel.cityLiveData.observe(this) {
            setCityName(it.name)
            calendarViewModel.updateCity(it)
        }

        requestCity()

        calendarViewModel.calendarData().observe(this) { calendar ->
            try {
                selectedCalendar = calendar

                // Lunar months are 1-based, so month 1 maps to index 0. The weekday indexes weeks
                // directly, so the array order must match calendar.week values. If lunarCalendar
                // is null, the !! throws and the catch skips the remaining labels and
                // loadCalendarData, but the log after the catch still runs.
                val months = MainApplication.getAppContext().resources.getStringArray(R.array.chinese_month_array);
                val weeks = MainApplication.getAppContext().resources.getStringArray(R.array.chinese_week_array)
                tv_month_day.text = "${calendar?.month}${resources.getString(R.string.calendar_month)}${calendar?.day}${
                    resources.getString(R.string.calendar_day)
                }"
                tv_chinese_month_day.text =
                    "${months[calendar?.lunarCalendar?.month!! - 1]}${MainApplication.getAppContext().resources.getString(R.string.calendar_month)}${calendar?.lunar}"
                tv_week.text = weeks[calendar!!.week]

                calendarViewModel.loadCalendarData(selectedCalendar)
            } catch (e : Exception) {
                e.printStackTrace()
            }
            LogUtil.log("WeatherFragment", " requestCurCalendar calendar : $calendar    LunarCalendar : ${calendar?.lunarCalendar}   ${calendar?.week}")
        }

        // An empty list shows the no-schedule text, and a non-empty one hides it with INVISIBLE,
        // which keeps its space. The adapter is built once from the first list, and later lists go
        // through notifyDataChange.
        calendarViewModel.scheduleBirthdayBeanMLs.observe(this, Observer<ArrayList<EventBean>> {
            if (it.size > 0) {
                tv_no_schedule_today.visibility = View.INVISIBLE
            }
            if (it?.isNotEmpty() == true) {
                if (it.size > 0) {
                    tv_no_schedule_today.visibility = View.INVISIBLE
                } else {
                    tv_no_schedule_today.visibility = View.VISIBLE
                }
            } else {
                tv_no_schedule_today.visibility = View.VISIBLE
            }
            if (birthdayAdapter == null) {
                birthdayAdapter = ScheduleBirthdayAdapter(it)
                rcv_birthday.layoutManager = WeatherUtil.instance.getNoScrollLayoutManager(requireActivity())
                rcv_birthday.adapter = birthdayAdapter
            }
            birthdayAdapter?.notifyDataChange(it)

        })

        calendarViewModel.loadBirthdays()

        // When the view model's list is empty, tips fall back to TipRepository.getTips(). The
        // empty message shows only when both sources are empty, and it uses GONE, so no space is
        // kept.
        calendarViewModel.tipsData().observe(this) {
            var tips : List<BirthdayRecord>
            if (it.isNotEmpty()) {
                tips = it
                tv_no_remain_birthday.visibility = View.GONE
            } else {
                tips = TipRepository.getTips()
                if (tips.size > 0) {
                    tv_no_remain_birthday.visibility = View.GONE
                } else {
                    tv_no_remain_birthday.visibility = View.VISIBLE
                }
            }
            if (tipAdapter == null) {
                tipAdapter = RemainBirthdayAdapter()
                rcv_sort_remain_birthday.layoutManager = WeatherUtil.instance.getNoScrollLayoutManager(requireActivity())
                rcv_sort_remain_birthday.adapter = tipAdapter
            }

            tipAdapter?.setItems(tips)
        }

        // Called after the tips observer is attached. It is also the call every birthday and
        // refresh event repeats.
        calendarViewModel.refresh()

        // Only the first daily entry is used. Background and text follow DayNightUtil.isDay() at
        // emission time, and an empty dailys list throws inside the try and leaves the views
        // unchanged. With tempMin 18 and tempMax 26 the label reads "18 ~ 26°C".
        calendarViewModel.weatherData().observe(this) {
            if (it != null) {
                try {
                    val daily = it.dailys[0]
                    cl_weather_container.setBackgroundResource(if (DayNightUtil.isDay()) WeatherUtil.instance.getWeatherBackground(daily.iconDay) else WeatherUtil.instance.getWeatherBackground(daily.iconNight))
                    tv_max_min_t.text = "${daily.tempMin} ~ ${daily.tempMax}°C"
                    if (DayNightUtil.isDay()) tv_weather_text.text = daily.textDay else tv_weather_text.text = daily.textNight
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        }
        LogUtil.log("WeatherFragment", "initViewModule")
    }

    private fun requestCity() {
        // getCityName runs on the IO dispatcher; the result reaches the UI through the cityLiveData
        // observer, which also passes the city on to calendarViewModel.
        lifecycleScope.launch(Dispatchers.IO) {
            cityViewModel.getCityName()
        }
    }

    /**
     * Null or empty names leave the previous label text in place. The ?. skips the assignment when
     * the view lookup returns null.
     */
    private fun setCityName(name : String?) {
        if (name == null || name.isEmpty()) return
        tv_city_name?.text = name
    }

    override fun initEvent() {
        ll_location.setOnClickListener { showLocationPermissionDialog() }
        iv_menu.setOnClickListener {
            (activity as IClickFragment).onFragmentClick()
        }
    }

    /**
     * Does nothing when permission is already held or the fragment has no activity.
     */
    private fun showLocationPermissionDialog() {
        if (!hasLocationPermission()) {
            activity?.let {
                LocalPermissionDialog().show(it.supportFragmentManager, "LocalPermissionDialog")
            }
        }
    }

    /**
     * Returns true only when both fine and coarse location are granted, so either one missing
     * returns false.
     */
    private fun hasLocationPermission() : Boolean {
        val hasFinePermission = PermissionChecker.hasPermission(MainApplication.getAppContext(),
            Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarsePermission = PermissionChecker.hasPermission(MainApplication.getAppContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION)

        return hasFinePermission && hasCoarsePermission
    }

    /**
     * Reruns the city lookup, so a changed permission state can produce a new city and weather
     * update.
     */
    @Subscriber
    fun onCheckLocationPermission(checkLocationPermissionEvent : CheckLocationPermissionEvent) {
        requestCity()
    }

    /**
     * EventBus throws if the same subscriber registers twice, so the isRegistered check protects
     * repeated initView calls.
     */
    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadAd()
    }

    companion object {
        fun newInstance() : WeatherFragment {
            return WeatherFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads the day's data for the last calendar the calendarData observer stored.
     */
    @Subscriber
    fun onScheduleEvent(scheduleEvent : ScheduleEvent) {
        calendarViewModel.loadCalendarData(selectedCalendar)
        LogUtil.log("WeatherFragment", "onScheduleEvent")
    }

    @Subscriber
    fun onRefreshFriendList(friendBirthdayRefreshEvent : FriendBirthdayRefreshEvent) {
        calendarViewModel.refresh()
        LogUtil.log("WeatherFragment", "onRefreshFriendList")
    }

    @Subscriber
    fun onRefreshStarsList(starsBirthdayRefreshEvent : StarsBirthdayRefreshEvent) {
        calendarViewModel.refresh()
        LogUtil.log("WeatherFragment", "onRefreshStarsList")
    }

    /**
     * 广告
     */
    private fun loadAd() {
        // Returns without loading when the fragment is not attached to a context.
        val context = context ?: return
        NativeCalendarAd.load(context, adLayout, object : AdKit.AdCallback() {}, "")
    }

    /**
     * Only logs, and returns false for every key.
     */
    override fun onKeyDown(keyCode : Int, event : KeyEvent?) : Boolean {
        LogUtil.log("WeatherFragment", " onKeyDown ")
        return false
    }

    /**
     * Does the same refresh as the friend and star birthday events.
     */
    @Subscriber
    fun onRefreshData(refreshDataEvent : RefreshDataEvent) {
        LogUtil.log("AddStarsBirthDialog"," requestAllStarBirthday ")
        calendarViewModel.refresh()
    }
}
