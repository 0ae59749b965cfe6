package weather

import com.google.gson.Gson
import com.norlaro.calendar.ui.calendar.bean.Weather15DayEvent
import com.norlaro.calendar.ui.weather.bean.Daily
import com.norlaro.calendar.ui.weather.bean.Weather15DayBean
import logging.LogUtil
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

/**
 * The forecast the app knows, by day ("yyyy-MM-dd", the key Calendar.toString() gives). The
 * weather tab fetches it from the weather service (WeatherSettings.weatherBaseUrl, QWeather-style
 * v7 JSON) for its city.
 */
object WeatherRepository {
    private const val TAG = "WeatherRepository"
    /**
     * Guarded by the synchronized update and getDaily, and keyed by fxDate.
     */
    private val dailys = HashMap<String, Daily>()
    private val client = OkHttpClient()
    private val gson = Gson()

    /**
     * The 15-day forecast of a place ("lon,lat"). The days are kept and the week rows are told
     * (Weather15DayEvent). Null when the service cannot be reached or answers no forecast
     * (its code is not "200").
     */
    fun requestWeather15Day(location: String): Weather15DayBean? {
        return try {
            // addPathSegments appends to the base URL's path, so a base that has a path keeps it.
            val url = WeatherSettings.weatherBaseUrl().toHttpUrl().newBuilder()
                .addPathSegments("v7/weather/15d")
                .addQueryParameter("location", location)
                .build()
            // use closes the response on every path, including the early returns.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string()
                // An HTTP error or a missing body gives null and leaves the known days as they
                // were.
                if (!response.isSuccessful || body == null) return null
                val weather15Day = parse(body)
                // The service reports its errors in the code field, so only "200" is kept.
                if (weather15Day.code != "200") return null
                weather15Day.lastTimeCache = System.currentTimeMillis()
                update(weather15Day)
                // Posted after update, so handlers that read getDaily see the new days.
                EventBus.getDefault().post(Weather15DayEvent(weather15Day))
                weather15Day
            }
        } catch (e: Exception) {
            // Any failure, network or parse, is logged and turned into null; nothing is thrown to
            // the caller.
            LogUtil.log(TAG, "requestWeather15Day $location : $e")
            null
        }
    }

    fun parse(json: String): Weather15DayBean = gson.fromJson(json, Weather15DayBean::class.java)

    /** Keeps the forecast's days, replacing what was known for those days. */
    @Synchronized
    fun update(weather15Day: Weather15DayBean) {
        for (daily in weather15Day.dailys) {
            // A known day is overwritten, and days outside this forecast stay.
            dailys[daily.fxDate] = daily
        }
    }

    /** The forecast of one day, or null when none is known. */
    @Synchronized
    fun getDaily(dayKey: String): Daily? = dailys[dayKey]
}
