/*
 * Tests WeatherFragment hosted in WeatherTabHost, under a Chinese, tall-screen configuration with
 * the city geocoder shadowed. A weather service started for each test instance answers forecast
 * requests and records their paths. State is reset before every test, and afterwards the activity
 * is closed and the service stopped. Tests cover the city and forecast shown with location granted
 * or refused, including the permission prompt and its result. They also cover the date header, the
 * schedule and birthday lists filling as entries are added, and the menu button's page request.
 * All asynchronous UI is awaited with waitFor.
 */
package com.norlaro.calendar.ui.weather.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import birthday.bean.BirthdayRecord
import com.lucky.calendar.R
import com.mimelor.calendarview.event.bean.EventBean
import com.norlaro.calendar.common.util.DayNightUtil
import com.norlaro.calendar.dbase.BirthdayDatabase
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import dialog.LocalPermissionDialog
import kotlinx.android.synthetic.main.fragment_weather.iv_menu
import kotlinx.android.synthetic.main.fragment_weather.ll_location
import kotlinx.android.synthetic.main.fragment_weather.rcv_birthday
import kotlinx.android.synthetic.main.fragment_weather.rcv_sort_remain_birthday
import kotlinx.android.synthetic.main.fragment_weather.tv_chinese_month_day
import kotlinx.android.synthetic.main.fragment_weather.tv_city_name
import kotlinx.android.synthetic.main.fragment_weather.tv_max_min_t
import kotlinx.android.synthetic.main.fragment_weather.tv_month_day
import kotlinx.android.synthetic.main.fragment_weather.tv_no_remain_birthday
import kotlinx.android.synthetic.main.fragment_weather.tv_no_schedule_today
import kotlinx.android.synthetic.main.fragment_weather.tv_weather_text
import kotlinx.android.synthetic.main.fragment_weather.tv_week
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import repository.TipRepository
import weather.WeatherTestSupport
import weather.WeatherTestSupport.waitFor
import weather.location.ShadowCityGeocoder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w360dp-h2000dp", shadows = [ShadowCityGeocoder::class])
class WeatherFragmentTest {
    /**
     * A field initializer, so each test instance starts its own service; tearDown stops it.
     */
    private val service = WeatherTestSupport.startWeatherService()
    /**
     * Kept so tearDown can close the activity; it stays null until show runs.
     */
    private var controller: ActivityController<WeatherTabHost>? = null

    @Before fun setUp() = WeatherTestSupport.reset()

    @After fun tearDown() {
        // Pause, stop and destroy follow the lifecycle order; the ?. calls do nothing when no
        // activity was shown.
        controller?.pause()?.stop()?.destroy()
        service.stop()
    }

    /**
     * Stores the controller for tearDown and hands back only the fragment.
     */
    private fun show(): WeatherFragment = WeatherTabHost.show().let { (controller, fragment) ->
        this.controller = controller
        fragment
    }

    /**
     * Reads the text view with the given id from each attached row; only rows the RecyclerView
     * currently has as children are included.
     */
    private fun rowTexts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** The forecast the stand-in gives for the place today, as the tab shows it. */
    private fun shownForecast(lon: Double, lat: Double): Pair<String, String> {
        // Asks the service for one day starting today and takes the first daily entry, so the
        // expected values follow whatever the service returns.
        val day = service.forecast(lon, lat, LocalDate.now(), 1)["daily"].asJsonArray[0].asJsonObject
        // The tab picks the day or night text by the current time, so the expectation uses the
        // same DayNightUtil check.
        val text = if (DayNightUtil.isDay()) day["textDay"] else day["textNight"]
        // For example, tempMin 18 and tempMax 26 give "18 ~ 26°C".
        return "${day["tempMin"].asString} ~ ${day["tempMax"].asString}°C" to text.asString
    }

    @Test fun withLocationAndAFixTheCityAndItsForecastShow() {
        WeatherTestSupport.grantLocation()
        WeatherTestSupport.setFix(121.47, 31.23)
        ShadowCityGeocoder.city = "上海"
        val fragment = show()

        waitFor("the city and its forecast") { fragment.tv_city_name.text == "上海" && fragment.tv_max_min_t.text.isNotEmpty() }
        assertEquals(shownForecast(121.47, 31.23), fragment.tv_max_min_t.text.toString() to fragment.tv_weather_text.text.toString())
        // Exactly one request, with longitude before latitude, shows the tab fetched once and used
        // the fix's coordinates.
        assertEquals(listOf("/v7/weather/15d?location=121.47,31.23"), service.requests)
    }

    @Test fun withLocationRefusedTheIpLookupNamesTheCityAndTheLocationTapAsksForIt() {
        val fragment = show()
        // No grant is made in this test, so the city comes from the IP lookup, and the forecast is
        // checked against that lookup's coordinates 120.16, 30.27.
        waitFor("the city of the IP lookup") { fragment.tv_city_name.text == "杭州" && fragment.tv_max_min_t.text.isNotEmpty() }
        assertEquals(shownForecast(120.16, 30.27).first, fragment.tv_max_min_t.text.toString())

        // The location tap opens the prompt; its open button asks for both location permissions.
        fragment.ll_location.performClick()
        val activity = fragment.requireActivity()
        // The dialog is shown through a pending transaction; executing it lets the tag lookup
        // below find it.
        activity.supportFragmentManager.executePendingTransactions()
        val prompt = activity.supportFragmentManager.findFragmentByTag("LocalPermissionDialog") as DialogFragment
        assertTrue(prompt is LocalPermissionDialog && prompt.dialog!!.isShowing)
        prompt.requireView().findViewById<View>(R.id.tv_location_open).performClick()
        // Robolectric records the request instead of showing a system dialog; its code and
        // permissions are fed back below.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            request.requestedPermissions.toList()
        )

        // Granted, with a fix: the tab looks the city up again and finds the fix's.
        WeatherTestSupport.grantLocation()
        WeatherTestSupport.setFix(121.47, 31.23)
        ShadowCityGeocoder.city = "上海"
        // Delivering the result by hand, with both permissions granted, is what makes the tab look
        // the city up again from the fix.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        waitFor("the fix's city") { fragment.tv_city_name.text == "上海" }
    }

    /**
     * Inserts a one-hour event from 10:00 to 11:00 on the given day's local date.
     */
    private fun addEvent(title: String, day: Calendar) {
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time)
        ScheduleRepository.insertEvent(EventBean().apply {
            this.title = title
            startDate = "$date 10:00"
            endDate = "$date 11:00"
        })
    }

    @Test fun theDayShowsWithAnEventAddedTodayAndAFriendsBirthday() {
        // The first event makes the app's calendar account (CalendarEvent.insertEvent then reports
        // no success, so no refresh follows); being tomorrow's, today's list leaves it out.
        addEvent("明天的会", Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) })
        val fragment = show()
        val now = Calendar.getInstance()
        waitFor("the day") { fragment.tv_week.text.isNotEmpty() }
        // The week names are indexed from Sunday, and DAY_OF_WEEK runs from 1 (Sunday) to 7, hence
        // the −1 below.
        val weeks = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.chinese_week_array)
        // Calendar.MONTH is zero-based; for example, 15 May gives "5月15日".
        assertEquals("${now[Calendar.MONTH] + 1}月${now[Calendar.DAY_OF_MONTH]}日", fragment.tv_month_day.text.toString())
        assertEquals(weeks[now[Calendar.DAY_OF_WEEK] - 1], fragment.tv_week.text.toString())
        // Only the form of the lunar date is checked: a lunar month name, then "月", then at least
        // one character.
        assertTrue(fragment.tv_chinese_month_day.text.toString().matches(Regex("[正二三四五六七八九十冬腊]月.+")))
        waitFor("the empty lists") {
            fragment.tv_no_schedule_today.visibility == View.VISIBLE && fragment.tv_no_remain_birthday.visibility == View.VISIBLE
        }

        // Added while the fragment is showing, so the list has to refresh on its own.
        addEvent("看牙医", now)
        waitFor("today's event") { fragment.rcv_birthday.childCount == 1 }
        // A row shows the title followed by the start time in parentheses.
        assertEquals(listOf("看牙医 (10:00)"), rowTexts(fragment.rcv_birthday, R.id.tv_marquee_content))
        // The schedule notice becomes INVISIBLE, while the birthday notice below becomes GONE.
        assertEquals(View.INVISIBLE, fragment.tv_no_schedule_today.visibility)

        // Born 25 years ago, five days ahead of today's date, so the birthday is coming up soon.
        val born = Calendar.getInstance().apply { add(Calendar.YEAR, -25); add(Calendar.DAY_OF_MONTH, 5) }
        TipRepository.addFriendBirthday(BirthdayRecord(name = "小明", birthdayTimestamp = born.timeInMillis.toString()))
        waitFor("the friend's birthday") { fragment.rcv_sort_remain_birthday.childCount == 1 }
        assertEquals(listOf("小明"), rowTexts(fragment.rcv_sort_remain_birthday, R.id.tv_name))
        assertEquals(View.GONE, fragment.tv_no_remain_birthday.visibility)
    }

    @Test fun withoutFriendsTheAddedStarsAreTheComingBirthdays() {
        // A star marked as added, with no friends stored, is what the coming-birthday list falls
        // back to.
        BirthdayDatabase.getDatabase().birthdayDao().insert(
            BirthdayRecord(name = "Star", friendType = TipRepository.STAR_TYPE, isWhetherToAdd = true)
        )
        val fragment = show()

        waitFor("the star") { fragment.rcv_sort_remain_birthday.childCount == 1 }
        assertEquals(listOf("Star"), rowTexts(fragment.rcv_sort_remain_birthday, R.id.tv_name))
        assertEquals(View.GONE, fragment.tv_no_remain_birthday.visibility)
    }

    @Test fun theMenuButtonAsksTheActivityForTheMePage() {
        val fragment = show()
        fragment.iv_menu.performClick()
        // The host records each page asked for; the menu asks for exactly one, "me".
        assertEquals(listOf("me"), (fragment.requireActivity() as WeatherTabHost).pagesAsked)
    }
}
