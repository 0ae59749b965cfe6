package weather

import com.norlaro.calendar.ui.calendar.bean.Weather15DayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class WeatherRepositoryTest {
    /**
     * A field, so each test instance gets its own service, with the settings pointed at it by
     * startWeatherService.
     */
    private val service = WeatherTestSupport.startWeatherService()
    private val announced = ArrayList<Weather15DayEvent>()

    @Subscribe fun onWeather15Day(event: Weather15DayEvent) {
        announced.add(event)
    }

    @Before fun setUp() = EventBus.getDefault().register(this)

    @After fun tearDown() {
        EventBus.getDefault().unregister(this)
        service.stop()
    }

    @Test fun aForecastIsParsedAndLookedUpByDay() {
        val weather = WeatherRepository.parse(
            """{"code":"200","updateTime":"2031-05-01T08:35+08:00","fxLink":"http://x/1","daily":[
              {"fxDate":"2031-05-01","tempMax":"24","tempMin":"14","iconDay":"100","textDay":"晴","iconNight":"150","textNight":"晴"},
              {"fxDate":"2031-05-02","tempMax":"21","tempMin":"15","iconDay":"305","textDay":"小雨","iconNight":"305","textNight":"小雨"}],
              "refer":{"sources":["QWeather"],"license":["CC BY-SA 4.0"]}}"""
        )
        // A pair compares the code and the day count in one assertion; "200" and two days are
        // expected.
        assertEquals("200" to 2, weather.code to weather.dailys.size)
        assertEquals(listOf("QWeather"), weather.refer.sources)

        WeatherRepository.update(weather)
        // getDaily looks a day up by its fxDate string; the !! fails the test if the day is
        // missing.
        val second = WeatherRepository.getDaily("2031-05-02")!!
        assertEquals(listOf("15", "21", "305", "小雨"), listOf(second.tempMin, second.tempMax, second.iconDay, second.textDay))
        assertNull(WeatherRepository.getDaily("2031-05-03"))

        // A later forecast replaces the days it has and keeps the others.
        WeatherRepository.update(WeatherRepository.parse("""{"code":"200","daily":[{"fxDate":"2031-05-02","tempMax":"19","tempMin":"12"}]}"""))
        assertEquals("19", WeatherRepository.getDaily("2031-05-02")!!.tempMax)
        assertEquals("24", WeatherRepository.getDaily("2031-05-01")!!.tempMax)
    }

    @Test fun aPlacesForecastComesFromTheWeatherServiceAndReachesTheWeekRows() {
        // The place is passed as "lon,lat" and goes unchanged into the request path asserted
        // below.
        val weather = WeatherRepository.requestWeather15Day("121.47,31.23")!!

        assertEquals(listOf("/v7/weather/15d?location=121.47,31.23"), service.requests)
        val today = LocalDate.now()
        assertEquals(15, weather.dailys.size)
        assertEquals(today.toString() to today.plusDays(14).toString(), weather.dailys.first().fxDate to weather.dailys.last().fxDate)
        val expected = service.forecast(121.47, 31.23, today, 1)["daily"].asJsonArray[0].asJsonObject
        val kept = WeatherRepository.getDaily(today.toString())!!
        assertEquals(expected["tempMin"].asString to expected["tempMax"].asString, kept.tempMin to kept.tempMax)
        assertEquals(expected["textDay"].asString, kept.textDay)
        // Exactly one event was posted, and it carries a forecast equal to the one returned.
        assertEquals(listOf(weather), announced.map { it.weather15Day })
    }

    @Test fun noForecastComesFromAnErrorAnswerOrAServiceThatCannotBeReached() {
        // The service answers code 400 for a place it cannot read.
        assertNull(WeatherRepository.requestWeather15Day("nowhere"))
        service.stop()
        // With the service stopped the request cannot connect; the test expects null rather than
        // an exception.
        assertNull(WeatherRepository.requestWeather15Day("121.47,31.23"))
        // Neither failure posts a Weather15DayEvent.
        assertEquals(emptyList<Weather15DayEvent>(), announced)
    }
}
