/*
 * Turns each Hourly in the adapter's list into one row inflated from item_hourly_weather.
 * ViewHolder looks up its three views once, and onBindViewHolder fills them from the Hourly at
 * that position.
 */
package com.norlaro.calendar.ui.weather.hourly

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lucky.calendar.R
import com.norlaro.calendar.ui.weather.bean.Hourly
import com.norlaro.calendar.ui.weather.utils.WeatherUtil

/** The weather tab's 24-hour list: the hour, the sky's icon and the temperature of each hour. */
class HourlyWeatherAdapter : RecyclerView.Adapter<HourlyWeatherAdapter.ViewHolder>() {
    private val hourlys = ArrayList<Hourly>()

    override fun getItemCount(): Int = hourlys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hourly_weather, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hourly = hourlys[position]
        // Keeps the first five characters after the T, so a time ending in T13:00+08:00 shows
        // 13:00; without a T, substringAfter returns the whole string and the row shows its first
        // five characters.
        holder.tvHour.text = hourly.fxTime.substringAfter('T').take(5)
        holder.ivWeather.setImageResource(WeatherUtil.instance.getWeatherIcon(hourly.icon))
        holder.tvTemp.text = "${hourly.temp}°"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvHour: TextView = view.findViewById(R.id.tv_hour)
        val ivWeather: ImageView = view.findViewById(R.id.iv_hour_weather)
        val tvTemp: TextView = view.findViewById(R.id.tv_hour_temp)
    }
}
