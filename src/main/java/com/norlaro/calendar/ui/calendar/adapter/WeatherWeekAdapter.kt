/*
 * Binds a list of calendar days to a RecyclerView. Each row shows a weekday label, the date, lunar
 * text, a today marker, the day's schedule entries and its daily weather. The adapter registers
 * with the default EventBus when constructed. A weather event only triggers a full rebind, while a
 * schedule event first re-queries every day's events and resets its expanded flag. Each bind runs
 * the date, schedule, weather and birthday steps in that order, and both repositories are keyed by
 * the day's toString(). onDestroy must be called to remove the adapter from the bus.
 */
package com.norlaro.calendar.ui.calendar.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.util.CalendarUtil
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.ui.calendar.bean.ScheduleEvent
import com.norlaro.calendar.ui.calendar.bean.Weather15DayEvent
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import com.norlaro.calendar.ui.calendar.view.week.CustomTextView
import com.norlaro.calendar.ui.weather.utils.WeatherUtil
import com.lucky.calendar.R
import logging.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import weather.WeatherRepository

class WeatherWeekAdapter(calendars: MutableList<Calendar>) :
    RecyclerView.Adapter<WeatherWeekAdapter.ViewHolder>() {
    /**
     * Indexed by row position in bindDateView, not by the day's weekday, so row 0 always shows the
     * first entry and a list longer than this array throws on bind.
     */
    private val mWeekArray = MainApplication.getAppContext().resources.getStringArray(R.array.chinese_item_week_array)
    private val mMonthArray = MainApplication.getAppContext().resources.getStringArray(R.array.chinese_month_array)
    /**
     * Read live on every bind and mutated in place by onScheduleEvent and the arrow clicks;
     * assigning a new list does not itself redraw anything.
     */
    var calendars = calendars

    init {
        // EventBus throws if a subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    override fun getItemCount(): Int {
        return calendars.size
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityWeatherEvent(weather15DayEvent: Weather15DayEvent) {
        // The event payload is ignored; the rebind pulls fresh data through
        // WeatherRepository.getDaily for every row.
        notifyDataSetChanged()
        LogUtil.e("WeatherWeekAdapter", "onCityWeatherEvent")
    }

    fun onDestroy() {
        // Without this the default bus keeps a reference to the adapter and keeps delivering
        // events to it.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleEvent(scheduleEvent: ScheduleEvent) {
        for (calendar in calendars) {
            // Replaces each day's events from the repository, then expands any day with at least
            // one event, so a day the user collapsed reopens after any schedule change; a day with
            // zero events is collapsed.
            calendar.eventBeans = ScheduleRepository.queryEvents(calendar.toString())
            calendar.isVisible = calendar.eventBeans.size != 0
        }
        notifyDataSetChanged()
        LogUtil.e("WeatherWeekAdapter", "onScheduleEvent")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_weather_week, parent, false)
        val context = parent.context
        return ViewHolder(view, context)
    }


    /**
     * Inner so its bind methods can read calendars and call the adapter's notifyDataSetChanged;
     * views are looked up once per holder and reused across binds.
     */
    inner class ViewHolder(view: View, context: Context) :
        RecyclerView.ViewHolder(view) {
        var context = context
        var clHeader = view.findViewById<ConstraintLayout>(R.id.clHeader)
        var ivSelect = view.findViewById<ImageView>(R.id.ivSelect)
        var tvWeek = view.findViewById<TextView>(R.id.tvWeek)
        var tvDate = view.findViewById<TextView>(R.id.tvDate)
        var tvLunarDate = view.findViewById<TextView>(R.id.tvLunarDate)

        var tvTemperature = view.findViewById<TextView>(R.id.tvTemperature)
        var ivWeather2 = view.findViewById<ImageView>(R.id.ivWeather2)
        var ivWeather = view.findViewById<ImageView>(R.id.ivWeather)
        var ivArrow = view.findViewById<ImageView>(R.id.ivArrow)

        var clBottom = view.findViewById<LinearLayout>(R.id.clBottom)

        var clContent = view.findViewById<ConstraintLayout>(R.id.clContent)

        @SuppressLint("SetTextI18n")
        fun bindView(position: Int) {
            bindDateView(position)
            bindScheduleView()
            bindWeatherView(position)
            bindBirthdayView()
        }

        /**
         * view 相关事件
         */
        fun initEvent() {
        }

        /**
         * 绑定日期
         */
        @SuppressLint("SetTextI18n")
        private fun bindDateView(position: Int) {
            val calendar = calendars[position]
            tvWeek?.text = mWeekArray[position]
            // Not zero-padded: month 3, day 7 shows "3-7".
            tvDate?.text = calendar.month.toString() + "-" + calendar.day

            if (CalendarUtil.isChina()) {
                val gregorianFestival = calendar.gregorianFestival
                var lunarStr = calendar.lunar

                //sepcial gregorian festival
                if (gregorianFestival != null && gregorianFestival.length != 0) {
                    // When a Gregorian festival is set, the lunar string is shown alone, without
                    // the month prefix.
                    tvLunarDate?.text = lunarStr
                } else {
                    // The lunar month is 1-based and mMonthArray is 0-based, so month 1 reads index
                    // 0; a missing lunarCalendar also falls back to index 0.
                    tvLunarDate?.text = mMonthArray[calendar.lunarCalendar?.month?.minus(1) ?: 0] +
                            MainApplication.getAppContext().resources.getString(R.string.calendar_month) +
                            lunarStr
                }
            }

            if (calendar.isCurrentDay) {
                // INVISIBLE rather than GONE keeps the marker's space so rows line up.
                ivSelect?.visibility = View.VISIBLE
            } else {
                ivSelect?.visibility = View.INVISIBLE
            }
        }

        /**
         * 绑定日程
         */
        private fun bindScheduleView() {
            // Holders are recycled, so rows from a previous day are cleared first; the !! throws
            // if the layout lacks clBottom.
            if (clBottom?.childCount!! > 0) {
                clBottom?.removeAllViews()
            }
            // This method has no position parameter, so position here is the ViewHolder's own
            // position property.
            for (eventBean in calendars[position].eventBeans){
                val customTextView = CustomTextView(context)
                // Only type "1" gets an icon chosen by scheduleTypeIndex; every other type gets
                // the birthday icon.
                if (eventBean.scheduleType == "1"){
                    val iconRes = com.norlaro.calendar.ui.calendar.util.CalendarUtil.getCalendarIcon(eventBean.scheduleTypeIndex)
                    customTextView.setScheduleContent(iconRes, eventBean)
                }else{
                    customTextView.setScheduleContent(R.mipmap.birthday_icon, eventBean)
                }
                // addView must come first: it gives the child LinearLayout.LayoutParams, which the
                // cast below relies on.
                clBottom?.addView(customTextView)

                val params = customTextView.layoutParams as LinearLayout.LayoutParams
                params.leftMargin = context.resources.getDimension(R.dimen.margin_more_super_tiny).toInt()
                params.topMargin = context.resources.getDimension(R.dimen.margin_more_super_tiny).toInt()
                params.bottomMargin = context.resources.getDimension(R.dimen.margin_more_super_tiny).toInt()
            }

            // isVisible true means expanded with a down arrow; false hides the list with GONE and
            // shows the up arrow.
            if (calendars[position].isVisible){
                clBottom?.visibility = View.VISIBLE
                ivArrow?.setImageResource(R.mipmap.weather_week_down)
            }else{
                clBottom?.visibility = View.GONE
                ivArrow?.setImageResource(R.mipmap.weather_week_up)
            }

            // 点击箭头事件
            if (clBottom?.childCount!! > 0) {
                // Toggles the day's flag and redraws the whole list, and that rebind recomputes
                // this row's visibility and arrow.
                ivArrow?.setOnClickListener {
                    if (calendars[position].isVisible) {
                        calendars[position].isVisible = false
                        ivArrow?.setImageResource(R.mipmap.weather_week_up)
                    } else {
                        calendars[position].isVisible = true
                        ivArrow?.setImageResource(R.mipmap.weather_week_down)
                    }
                    notifyDataSetChanged()
                }
            } else {
                // Clears any listener left by a previous day, so an empty day's arrow does
                // nothing.
                ivArrow?.setOnClickListener(null)
            }
        }

        /**
         * 绑定配置文天气
         */
        @SuppressLint("SetTextI18n")
        private fun bindWeatherView(position: Int) {
            val daily = WeatherRepository.getDaily(calendars[position].toString())
            // No forecast stored for this day: placeholder line images, the default background and
            // an empty temperature.
            if (daily == null) {
               ivWeather2?.visibility = View.VISIBLE
                clContent?.setBackgroundResource(R.drawable.shape_weather_week_default_bg)
                ivWeather2?.setImageResource(R.drawable.layer_weather_week_line)
                ivWeather?.setImageResource(R.drawable.layer_weather_week_line)
                tvTemperature?.text = ""
            } else {
                // INVISIBLE keeps the second icon's space, so the layout matches the no-data case.
                ivWeather2?.visibility = View.INVISIBLE
                clContent?.setBackgroundResource(WeatherUtil.instance.getWeekBackground(daily.iconDay))
                ivWeather?.setImageResource(WeatherUtil.instance.getWeatherIcon(daily.iconDay))
                // Built as min, separator, max, unit: tempMin "12" and tempMax "20" give "12" +
                // template_line + "20" + template_unit.
                tvTemperature?.text = daily.tempMin +
                        MainApplication.getAppContext().resources.getString(R.string.template_line) +
                        daily.tempMax +
                        MainApplication.getAppContext().resources.getString(R.string.template_unit)
            }
        }

        /**
         * 绑定生日
         */
        private fun bindBirthdayView() {
            // do nothing.
        }
    }

    companion object{
        private const val TAG = "WeatherWeekAdapter"
    }
}
