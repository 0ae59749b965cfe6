package weather.location

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import com.norlaro.calendar.ui.weather.bean.CityBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import weather.WeatherTestSupport

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCityGeocoder::class])
class CityViewModelTest {
    private val service = WeatherTestSupport.startWeatherService()
    private val ipCity = CityBean("杭州", "120.16,30.27")

    @Before fun setUp() = WeatherTestSupport.reset()

    @After fun tearDown() = service.stop()

    /**
     * The city arrives through cityLiveData after getCityName returns, so the helper runs the main
     * looper until a value is posted.
     */
    private fun city(): CityBean {
        val viewModel = CityViewModel()
        runBlocking { viewModel.getCityName() }
        WeatherTestSupport.waitFor("a city") { viewModel.cityLiveData.value != null }
        return viewModel.cityLiveData.value!!
    }

    @Test fun withLocationTheGeocoderNamesTheMostAccurateFix() {
        WeatherTestSupport.grantLocation()
        WeatherTestSupport.setFix(121.0, 31.0, accuracy = 50f, provider = LocationManager.GPS_PROVIDER)
        // The network fix (accuracy 5) beats the GPS fix (50), so 121.47,31.23 is expected.
        WeatherTestSupport.setFix(121.47, 31.23, accuracy = 5f, provider = LocationManager.NETWORK_PROVIDER)
        ShadowCityGeocoder.city = "上海"

        assertEquals(CityBean("上海", "121.47,31.23"), city())
        // No request reached the service, so the IP lookup was not used.
        assertEquals(emptyList<String>(), service.requests)
    }

    @Test fun withoutBothLocationPermissionsTheIpLookupNamesTheCity() {
        // Only coarse location is granted, which the test expects to count as no location.
        WeatherTestSupport.grantLocation(Manifest.permission.ACCESS_COARSE_LOCATION)
        WeatherTestSupport.setFix(121.47, 31.23)
        ShadowCityGeocoder.city = "上海"

        assertEquals(ipCity, city())
        assertEquals(listOf("/geoip"), service.requests)
    }

    @Test fun aFixTheGeocoderCannotNameOrNoFixFallsBackToTheIpLookup() {
        WeatherTestSupport.grantLocation()
        // Both permissions are granted but there is no fix yet.
        assertEquals(ipCity, city())

        WeatherTestSupport.setFix(121.47, 31.23)
        // A fix now exists, but the geocoder city is still null from reset(), so the IP lookup
        // answers again.
        assertEquals(ipCity, city())
        assertEquals(listOf("/geoip", "/geoip"), service.requests)
    }

    @Test fun aFailedIpLookupPostsNoCity() {
        service.stop()
        val viewModel = CityViewModel()
        runBlocking { viewModel.getCityName() }
        // No value will arrive, so waitFor cannot be used; a fixed sleep gives background work
        // time before the looper is drained.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.cityLiveData.value)
    }
}
