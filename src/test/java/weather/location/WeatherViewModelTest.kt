package weather.location

import android.os.Looper
import birthday.bean.BirthdayRecord
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.event.bean.EventBean
import com.mimelor.calendarview.util.LunarUtil
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import com.norlaro.calendar.ui.weather.bean.CityBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.TipRepository
import weather.WeatherTestSupport
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WeatherViewModelTest {
    private val service = WeatherTestSupport.startWeatherService()
    /**
     * Field initializers run before setUp, so the view model is built before reset() clears the
     * stores.
     */
    private val viewModel = WeatherViewModel()

    @Before fun setUp() = WeatherTestSupport.reset()

    @After fun tearDown() = service.stop()

    /**
     * Formats the local date shifted by days; for example, daysFromNow(1, "yyyy-MM-dd") on
     * 2025-03-15 gives "2025-03-16".
     */
    private fun daysFromNow(days: Int, pattern: String): String {
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, days) }
        return SimpleDateFormat(pattern, Locale.US).format(day.time)
    }

    @Test fun todayComesWithItsLunarDateAndWeekday() {
        viewModel.requestCurCalendar()
        WeatherTestSupport.waitFor("today") { viewModel.getCurCalendar().value != null }

        val now = java.util.Calendar.getInstance()
        val today = viewModel.calendarData().value!!
        // Both accessors are expected to hold the very same object.
        assertSame(today, viewModel.getCurCalendar().value)
        assertEquals(daysFromNow(0, "yyyy-MM-dd"), today.toString())
        // java.util.Calendar counts Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for
        // Saturday, which is the form expected in week.
        assertEquals(now[java.util.Calendar.DAY_OF_WEEK] - 1, today.week)
        val lunar = LunarUtil.solarToLunar(today.year, today.month, today.day)
        // The solarToLunar result is read with the month at index 1 and the day at index 2.
        assertEquals(lunar[1] to lunar[2], today.lunarCalendar.month to today.lunarCalendar.day)
    }

    @Test fun theDaysEventsAndTheFriendsBirthdaysNearestFirst() {
        // One event today and one tomorrow, so the assertion can show that only the chosen day's
        // event is posted.
        for ((title, days) in listOf("today" to 0, "tomorrow" to 1)) {
            ScheduleRepository.insertEvent(EventBean().apply {
                this.title = title
                startDate = daysFromNow(days, "yyyy-MM-dd") + " 09:00"
                endDate = daysFromNow(days, "yyyy-MM-dd") + " 10:00"
            })
        }
        // A birth date 30 years back whose next birthday is daysToBirthday days away; for example,
        // born(3) on 2025-03-15 gives 1995-03-18.
        fun born(daysToBirthday: Int) = java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.YEAR, -30)
            add(java.util.Calendar.DAY_OF_MONTH, daysToBirthday)
        }.timeInMillis.toString()
        TipRepository.addFriendBirthday(BirthdayRecord(name = "far", birthdayTimestamp = born(10)))
        TipRepository.addFriendBirthday(BirthdayRecord(name = "near", birthdayTimestamp = born(3)))
        // The star-type friend, one day away, is expected to be left out of the tips, which list
        // only near and far.
        TipRepository.addFriendBirthday(BirthdayRecord(name = "star", birthdayTimestamp = born(1),
            friendType = TipRepository.STAR_TYPE, isWhetherToAdd = true))

        // No day, no events posted.
        viewModel.loadCalendarData(null)
        // Today's year, month (monthValue, 1 to 12) and day.
        viewModel.loadCalendarData(Calendar().apply {
            year = LocalDate.now().year; month = LocalDate.now().monthValue; day = LocalDate.now().dayOfMonth
        })
        viewModel.loadBirthdays()
        WeatherTestSupport.waitFor("the day and the birthdays") {
            viewModel.scheduleBirthdayBeanMLs.value != null && viewModel.tipsData().value != null
        }

        assertEquals(listOf("today"), viewModel.scheduleBirthdayBeanMLs.value!!.map { it.title })
        // Ordered nearest first, although far was added before near.
        assertEquals(listOf("near" to 3, "far" to 10), viewModel.tipsData().value!!.map { it.name to it.distanceBirthdayDays })
    }

    @Test fun aCityGetsTheForecastOfItsPlace() {
        viewModel.updateCity(CityBean("上海", "121.47,31.23"))
        WeatherTestSupport.waitFor("the forecast") { viewModel.weatherData().value != null }

        assertEquals(LocalDate.now().toString(), viewModel.weatherData().value!!.dailys[0].fxDate)
        assertEquals(listOf("/v7/weather/15d?location=121.47,31.23"), service.requests)

        // Without an answer nothing is posted.
        service.stop()
        // A new view model, so the forecast posted to the first one does not count.
        val noService = WeatherViewModel()
        noService.updateCity(CityBean("上海", "121.47,31.23"))
        // Nothing will be posted, so a fixed sleep replaces waitFor before the main looper is
        // drained.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(noService.weatherData().value)
    }
}
