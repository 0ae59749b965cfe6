/*
 * Maps weather condition code strings to mipmap and drawable resource ids, and builds a vertical
 * layout manager that refuses vertical scrolling. The three mapping methods are separate
 * exact-string matches, each with its own fallback, so one code can fall into different groups in
 * each. The class keeps no state, and its constructor is private, so callers use the single
 * instance held in the companion object.
 */
package com.norlaro.calendar.ui.weather.utils

import android.annotation.SuppressLint
import android.app.Activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lucky.calendar.R

class WeatherUtil private constructor() {
    /**
     * Builds a new vertical, non-reversed LinearLayoutManager tied to the given activity on every
     * call.
     */
    fun getNoScrollLayoutManager(activity: Activity): LinearLayoutManager {
        return object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            /**
             * Returning false stops the RecyclerView from scrolling its own content vertically.
             */
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }


    /**
     * Matching is exact, so " 100" or an empty string falls to else and gets the cloudy
     * background. For example, "153" gets the cloudy background here but the sunny icon in
     * getWeatherIcon.
     */
    fun getWeatherBackground(icon: String) = when (icon) {
        "100", "150" -> R.mipmap.weather_sunny_bg
        "103" -> R.mipmap.weather_sunny_wind_bg
        "101", "102", "104", "151", "152", "30", "28", "29", "153" -> R.mipmap.weather_cloudy_bg
        "300", "301", "302", "303", "304" -> R.mipmap.weather_thunder_shower_bg
        "305" -> R.mipmap.weather_light_rain_bg
        "306", "399", "350", "351", "314" -> R.mipmap.weather_rain_bg
        "307", "315", "40" -> R.mipmap.weather_heavy_rain_bg
        "308", "310", "311", "312", "316", "317", "318" -> R.mipmap.weather_torrential_rain_bg
        "309" -> R.mipmap.weather_freezing_drizzle_bg
        "313" -> R.mipmap.weather_drizzle_bg
        "400" -> R.mipmap.weather_light_snow_bg
        "401", "408", "407", "499", "457" -> R.mipmap.weather_snow_bg
        "402", "403", "409", "410" -> R.mipmap.weather_heavy_snow_bg
        "404", "405", "406", "456" -> R.mipmap.weather_sleet_bg
        "500", "501", "502", "503", "504", "507", "508", "509", "510", "511", "512", "513", "514", "515" -> R.mipmap.weather_haze_bg
        else -> R.mipmap.weather_cloudy_bg
    }

    /**
     * The lint suppression affects only lint's resource-type check and does not change the result.
     * Any code not listed returns the cloudy icon.
     */
    @SuppressLint("ResourceType")
    fun getWeatherIcon(icon: String) = when (icon) {
        "100", "150", "153" -> R.mipmap.weather_sunny_icon
        "103" -> R.mipmap.weather_sunny_wind_icon
        "101", "102", "104", "151", "152", "30", "28", "29" -> R.mipmap.weather_cloudy_icon
        "300", "301", "302", "303", "304" -> R.mipmap.weather_thunder_shower_icon
        "305", "314" -> R.mipmap.weather_light_rain_icon
        "306", "399", "350", "351", "315" -> R.mipmap.weather_rain_icon
        "40", "308", "310", "316", "317", "318" -> R.mipmap.weather_heavy_rain_icon
        "307", "311", "312" -> R.mipmap.weather_torrential_rain_icon
        "309" -> R.mipmap.weather_freezing_drizzle_icon
        "313" -> R.mipmap.weather_drizzle_icon
        "400", "408" -> R.mipmap.weather_light_snow_icon
        "401", "499", "409" -> R.mipmap.weather_snow_icon
        "402", "403", "405", "407", "457", "410" -> R.mipmap.weather_heavy_snow_icon
        "404", "406", "456" -> R.mipmap.weather_sleet_icon
        "500", "501", "502", "503", "504", "507", "508", "509", "510", "511", "512", "513", "514", "515" -> R.mipmap.weather_haze_icon
        else -> R.mipmap.weather_cloudy_icon
    }

    /**
     * These groups are coarser than the ones above: only "100", "103", "150" and "153" give the
     * sunny card. Listed codes get the cloudy card, and anything else, such as "315", "503" or
     * "507", gets the default card.
     */
    fun getWeekBackground(icon: String) = when (icon) {
        "100", "103", "150", "153" -> R.drawable.shape_weather_week_sunny_bg
        "101", "102", "104", "151", "152", "28", "29", "30", "40",
        "300", "301", "302", "303", "304", "305", "306", "307", "308", "309",
        "310", "311", "312", "313", "314", "316", "317", "318", "350", "351",
        "400", "401", "402", "403", "404", "405", "406", "407", "408", "409", "410",
        "456", "457", "499", "500", "501", "502", "509",
        "510", "511", "512", "513", "514", "515" -> R.drawable.shape_weather_week_cloudy_bg
        else -> R.drawable.shape_weather_week_default_bg
    }

    companion object {
        @JvmField
        val instance: WeatherUtil = WeatherUtil()
    }

}
