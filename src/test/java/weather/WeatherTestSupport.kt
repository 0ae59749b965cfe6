package weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.CalendarContract
import com.android.providers.calendar.CalendarProvider
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.dbase.BirthdayDatabase
import com.norlaro.calendar.ui.calendar.cache.ScheduleCache
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weather.location.ShadowCityGeocoder
import weatherservice.WeatherService

/** What the weather tests share: the stand-in services, the device's location, empty stores, waiting. */
object WeatherTestSupport {
    /** The weather service and IP lookup stand-in on a free loopback port, with the settings pointed at it. */
    fun startWeatherService(): WeatherService = WeatherService().start().also {
        // The code under test reads these two settings to know where to ask, so each start points
        // them at its own port.
        Prefs.putString(WeatherSettings.KEY_GEOIP_URL, it.geoIpUrl)
        Prefs.putString(WeatherSettings.KEY_WEATHER_BASE_URL, it.baseUrl)
    }

    /** No location permission, no fix, a geocoder that names no place, no events and no birthdays. */
    fun reset() {
        ShadowCityGeocoder.city = null
        // Both location permissions are denied by default; tests that want a fix grant them.
        shadowOf(RuntimeEnvironment.getApplication())
            .denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A new provider with an empty in-memory database replaces the previous test's events.
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // A fresh cache, so no events cached by an earlier test come back.
        ScheduleRepository.scheduleCache = ScheduleCache()
        BirthdayDatabase.getDatabase().clearAllTables()
    }

    /**
     * Both location permissions unless told which to grant.
     */
    fun grantLocation(vararg permissions: String = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** Gives [provider] a last known fix at the place. */
    fun setFix(lon: Double, lat: Double, accuracy: Float = 20f, provider: String = LocationManager.GPS_PROVIDER) {
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(provider, true)
        shadowOf(locationManager).simulateLocation(Location(provider).apply {
            longitude = lon
            latitude = lat
            this.accuracy = accuracy
            // Stamped with the present time, as a fresh fix would be.
            time = System.currentTimeMillis()
        })
    }

    /** Runs the main looper until [done] holds; background work (coroutines, OkHttp) gets time too. */
    fun waitFor(what: String, done: () -> Boolean) {
        // Up to 300 rounds with 20 ms sleeps, about 6 seconds, before failing.
        repeat(300) {
            // Runs the main-thread work already queued, such as LiveData posts.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }
}
