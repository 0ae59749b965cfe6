/*
 * Finds the user's city and its longitude,latitude pair and posts them as a CityBean on
 * cityLiveData. With both location permissions, getCityName takes the most accurate last-known fix
 * through a retrying Rx stream and names it with CityNameResolver. No permission, no fix or an
 * empty name falls back to an asynchronous geo-IP HTTP lookup. The network listener registered
 * during retries stays registered until onCleared.
 */
package weather.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.common.util.CityNameResolver
import com.norlaro.calendar.ui.weather.bean.CityBean
import io.reactivex.disposables.Disposable as RxDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import permission.PermissionChecker
import weather.WeatherSettings
import io.reactivex.Observable as RxObservable
import io.reactivex.Observer as RxObserver
import java.io.IOException

class CityViewModel : ViewModel() {

	/**
	 * Written only with postValue, because the OkHttp callback posts from a background thread.
	 */
	val cityLiveData: MutableLiveData<CityBean> by lazy {
		MutableLiveData<CityBean>()
	}

	suspend fun getCityName() {
		if (hasLocationPermission()) {
			LogUtil.log(TAG, "getLastKnownLocation")
			requestLocation { location ->
				if (location == null) {
					LogUtil.log("LocationViewModel", "location == null")
					// The callback is a plain lambda, so the suspending IP lookup needs its own
					// coroutine.
					viewModelScope.launch(Dispatchers.IO) { getLocationFromIp() }
				} else {
					LogUtil.log("LocationViewModel", "location != null")
					val cityName = CityNameResolver.resolveCityName(
						MainApplication.app,
						location.latitude,
						location.longitude
					)

					// Longitude comes first, matching the "$lon,$lat" form of the IP path; for
					// example, 116.4 and 39.9 give "116.4,39.9".
					val cityLocation = location.longitude.toString() + "," + location.latitude.toString()
					LogUtil.log("LocationViewModel", "cityName = " + cityName)
					LogUtil.log("LocationViewModel", "cityLocation = " + cityLocation)
					// A null or empty resolved name goes to the IP fallback rather than posting a
					// city with no name.
					if (cityName.isNullOrEmpty() || cityLocation.isEmpty()) {
						viewModelScope.launch(Dispatchers.IO) { getLocationFromIp() }
					} else {
						cityLiveData.postValue(CityBean(name = cityName, lonLat = cityLocation))
					}
				}
			}
		} else {
			// Without both permissions, the IP lookup runs directly in the caller's coroutine.
			getLocationFromIp()
		}
	}

	private suspend fun requestLocation(onLocation: (location: Location?) -> Unit) {
		try {
			val locationManager = MainApplication.getAppContext().getSystemService(
				Context.LOCATION_SERVICE
			) as LocationManager

			// Emits at most one fix; an exception thrown by getLocation inside create reaches the
			// stream as an error instead of escaping.
			RxObservable.create<Location> { emitter ->
				emitter.onNext(getLocation(locationManager))
			}
				//如果发生错误发起重试
				.retry(3) { error ->
					LogUtil.log("LocationViewModel", "retry-----")
					// Network updates are requested on every error before the predicate decides,
					// so even an error that is not retried registers the listener.
					try {
						requestNetworkUpdates(locationManager)
					} catch (e: Exception) {
						e.printStackTrace()
					}
					// Only the "GET_LOCATION" error is retried, for up to three resubscriptions
					// and so four attempts in all; any other error, or a fourth failure, goes to
					// onError.
					error.message == "GET_LOCATION"
				}
				.subscribe(object : RxObserver<Location> {
					override fun onNext(location: Location) {
						onLocation.invoke(location)
					}

					override fun onComplete() {
						LogUtil.log("LocationViewModel", "onComplete-----")
					}

					override fun onError(e: Throwable) {
						// A null location makes getCityName use the IP fallback.
						onLocation.invoke(null)
						LogUtil.log("LocationViewModel", "onError-----$e")
					}

					override fun onSubscribe(d: RxDisposable) {
					}
				})
		} catch (e: Exception) {
			// If setup fails here, onLocation is never called, so this request posts nothing.
			e.printStackTrace()
		}
	}

	private fun hasLocationPermission(): Boolean {
		val fine = PermissionChecker.hasPermission(
			MainApplication.getAppContext(),
			Manifest.permission.ACCESS_FINE_LOCATION
		)
		val coarse = PermissionChecker.hasPermission(
			MainApplication.getAppContext(),
			Manifest.permission.ACCESS_COARSE_LOCATION
		)

		// Both fine and coarse are required; lacking either one uses the IP path.
		return fine && coarse
	}

	/**
	 * Asks the network provider for updates at most every 2000 ms or 1 m of movement; the listener
	 * only logs them.
	 */
	@SuppressLint("MissingPermission")
	private fun requestNetworkUpdates(locationManager: LocationManager) {
		//请求网络定位
		locationManager.requestLocationUpdates(
			LocationManager.NETWORK_PROVIDER,
			2000,
			1F,
			locationListener
		)
	}

	/**
	 * One lazy instance, so onCleared removes the same object that was registered.
	 */
	private val locationListener: LocationListener by lazy {
		object : LocationListener {
			override fun onLocationChanged(location: Location) {
				LogUtil.log("LocationViewModel", "onLocationChanged : $location")
			}

			override fun onProviderDisabled(provider: String) {
				LogUtil.log("LocationViewModel", "onProviderDisabled : $provider")
				Toast.makeText(
					MainApplication.getAppContext(),
					"未获取定位，检查定位是否打开",
					Toast.LENGTH_SHORT
				).show()
			}

			override fun onProviderEnabled(provider: String) {
				LogUtil.log("LocationViewModel", "onProviderEnabled : $provider")
			}

			override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
				LogUtil.log("LocationViewModel", "onStatusChanged : $provider --- $status")
			}
		}
	}

	@SuppressLint("MissingPermission")
	private fun getLocation(locationManager: LocationManager): Location {
		LogUtil.log("LocationViewModel", "getLocation")
		val allProviders = locationManager.getProviders(true)
		var bestLocation: Location? = null

		// Keeps the fix with the smallest accuracy radius: with gps at 12 m and network at 40 m,
		// gps wins. Providers with no last-known fix are skipped.
		for (provider in allProviders) {
			locationManager.getLastKnownLocation(provider)?.let { location ->
				if (bestLocation == null || location.accuracy < bestLocation.accuracy) {
					bestLocation = location
				}
			}
		}

		if (bestLocation != null) {
			return bestLocation
		} else {
			// The retry predicate matches this message.
			throw Exception("GET_LOCATION")
		}
	}

	private suspend fun getLocationFromIp() {
		LogUtil.log("LocationViewModel", "getLocationFromIP-----")

		try {
			val client = OkHttpClient()
			val request: Request = Request.Builder()
				.url(WeatherSettings.geoIpUrl())
				.build()
			val call: Call = client.newCall(request)
			// enqueue returns at once, so this function finishes before any response arrives, and
			// the result only arrives through cityLiveData.
			call.enqueue(object : Callback {
				// Network failures are dropped, leaving cityLiveData unchanged.
				override fun onFailure(call: Call, e: IOException) {
//					IO异常
				}

				override fun onResponse(call: Call, response: Response) {
					try {
						val responseData = response.body?.string()
						LogUtil.log("LocationViewModel", "responseData = $responseData")
						// A null body posts nothing. A body that is not JSON, or one missing lon,
						// lat or city_name, throws, and the catch below swallows it.
						val jsonObject = responseData?.let { JSONObject(it) }
						jsonObject?.let {
							val lon = jsonObject.getString("lon")
							val lat = jsonObject.getString("lat")
							val city = jsonObject.getString("city_name")
							cityLiveData.postValue(CityBean(name = city, lonLat = "$lon,$lat"))
						}
					} catch (e: java.lang.Exception) {
						e.printStackTrace()
					}
				}
			})
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Unregisters locationListener; touching it here builds the lazy listener if no retry ever
	 * did.
	 */
	override fun onCleared() {
		(MainApplication.getAppContext().getSystemService(
			Context.LOCATION_SERVICE
		) as LocationManager).removeUpdates(locationListener)
		super.onCleared()
	}

	companion object {
		private const val TAG = "LocationViewModel"
	}
}
