package com.norlaro.calendar.common.util

import android.content.Context
import android.location.Geocoder
import java.util.Locale

object CityNameResolver {
    /** The city (locality) at the given place by the platform geocoder, or null when it knows none. */
    @Suppress("DEPRECATION")
    fun resolveCityName(context: Context, latitude: Double, longitude: Double): String? {
        // Without a geocoder backend on the device there is nothing to ask.
        if (!Geocoder.isPresent()) return null
        return try {
            // Falls back from locality to sub-admin area, then to admin area, so a rural point may
            // yield a region name.
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
                ?.firstOrNull()?.let { it.locality ?: it.subAdminArea ?: it.adminArea }
        } catch (e: Exception) {
            // I/O failures and out-of-range coordinates become null, the same as no match.
            null
        }
    }
}
