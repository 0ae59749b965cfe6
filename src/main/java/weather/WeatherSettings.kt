package weather

import com.lucky.calendar.R
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.common.util.Prefs

/**
 * Where the weather tab's two network services are: the IP lookup (the city of the device's
 * address) and the weather service. A Prefs value under the key overrides the string resource;
 * runs and tests point both at a server on this machine.
 */
object WeatherSettings {
    /**
     * Tests write these Prefs keys to point both services at a local server.
     */
    const val KEY_GEOIP_URL = "weather_geoip_url"
    const val KEY_WEATHER_BASE_URL = "weather_base_url"

    fun geoIpUrl(): String = setting(KEY_GEOIP_URL, R.string.weather_geoip_url)

    fun weatherBaseUrl(): String = setting(KEY_WEATHER_BASE_URL, R.string.weather_base_url)

    /**
     * Any non-null Prefs value wins over the resource; it is read on every call, so a change
     * applies to the next request.
     */
    private fun setting(key: String, defaultRes: Int): String =
        Prefs.getString(key, null) ?: MainApplication.getAppContext().getString(defaultRes)
}
