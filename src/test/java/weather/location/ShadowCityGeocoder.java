package weather.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The platform geocoder, which needs a network service this machine lacks: it names {@link #city}
 * for every place (none when null).
 */
@Implements(Geocoder.class)
public class ShadowCityGeocoder {
    /**
     * Shared by every test; WeatherTestSupport.reset sets it back to null.
     */
    public static String city;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        if (city == null) {
            return Collections.emptyList();
        }
        Address address = new Address(Locale.getDefault());
        address.setLocality(city);
        // Echoes the coordinates asked about; maxResults is ignored.
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
