package weatherservice

// Stands in for the two network services of the weather tab, which cannot be had here: the IP
// lookup (GET /geoip: the caller's place as {"lon","lat","city_name"}) and a QWeather-style v7
// weather service (GET /v7/weather/15d?location=lon,lat: code, updateTime, fxLink, daily[] of the
// coming 15 days from today, refer). The forecast is computed from the place and the date: a
// seasonal temperature curve by latitude, and the sky drawn from a seed of place and day, so one
// place and day always get the same answer. Serves on the loopback address (JDK HttpServer).
// Runs and tests start it and point weather.WeatherSettings at baseUrl and geoIpUrl.

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/** [city] at [lat], [lon] is where the IP lookup places every caller. */
class WeatherService(val city: String = "杭州", val lat: Double = 30.27, val lon: Double = 120.16) {
    private var server: HttpServer? = null

    /** Path and (decoded) query of each request served, oldest first. */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:$port/"
    val geoIpUrl: String get() = "${baseUrl}geoip"

    /** Starts serving on [port] (0: a free one). */
    fun start(port: Int = 0): WeatherService {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        httpServer.createContext("/geoip") { exchange ->
            record(exchange)
            reply(exchange, JsonObject().apply {
                addProperty("lon", lon.toString())
                addProperty("lat", lat.toString())
                addProperty("city_name", city)
            })
        }
        httpServer.createContext("/v7/weather/15d") { exchange ->
            record(exchange)
            val location = query(exchange)["location"]?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }
            reply(exchange, if (location?.size == 2) forecast(location[0], location[1], LocalDate.now(), 15)
                else JsonObject().apply { addProperty("code", "400") })
        }
        httpServer.start()
        server = httpServer
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The service's answer for the place: [days] days from [from] on. */
    fun forecast(lon: Double, lat: Double, from: LocalDate, days: Int): JsonObject {
        val daily = JsonArray()
        for (i in 0 until days) daily.add(day(lon, lat, from.plusDays(i.toLong())))
        return JsonObject().apply {
            addProperty("code", "200")
            addProperty("updateTime", ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx")))
            addProperty("fxLink", "${baseUrl}weather/$lon,$lat")
            add("daily", daily)
            add("refer", JsonObject().apply {
                add("sources", JsonArray().apply { add("WeatherService stand-in") })
                add("license", JsonArray())
            })
        }
    }

    private fun day(lon: Double, lat: Double, date: LocalDate): JsonObject {
        val random = Random(((lon * 100).roundToLong() * 31 + (lat * 100).roundToLong()) * 31 + date.toEpochDay())
        // Warmest in late July north of the equator, in late January south of it; the swing grows
        // with latitude and the mean falls with it.
        val season = cos(2 * PI * (date.dayOfYear - 200) / 365.0) * (if (lat >= 0) 1 else -1)
        val mean = 27 - 0.4 * abs(lat) + 0.3 * abs(lat) * season
        val tempMax = (mean + 4).roundToInt() + random.nextInt(5) - 2
        val tempMin = tempMax - 5 - random.nextInt(5)
        var sky = SKIES[random.nextInt(SKIES.size)]
        if (tempMax <= 0 && sky.wet) sky = if (sky.iconDay == "305") LIGHT_SNOW else SNOW
        return JsonObject().apply {
            addProperty("fxDate", date.toString())
            addProperty("tempMax", tempMax.toString())
            addProperty("tempMin", tempMin.toString())
            addProperty("iconDay", sky.iconDay)
            addProperty("textDay", sky.text)
            addProperty("iconNight", sky.iconNight)
            addProperty("textNight", sky.text)
        }
    }

    private fun record(exchange: HttpExchange) {
        val uri = exchange.requestURI
        requests.add(if (uri.query == null) uri.path else "${uri.path}?${uri.query}")
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }

    private fun reply(exchange: HttpExchange, json: JsonObject) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class Sky(val iconDay: String, val iconNight: String, val text: String, val wet: Boolean = false)

    private companion object {
        val SKIES = listOf(
            Sky("100", "150", "晴"), Sky("101", "151", "多云"), Sky("104", "104", "阴"),
            Sky("300", "350", "阵雨", true), Sky("305", "305", "小雨", true), Sky("306", "306", "中雨", true)
        )
        val LIGHT_SNOW = Sky("400", "400", "小雪", true)
        val SNOW = Sky("401", "401", "中雪", true)
    }
}
