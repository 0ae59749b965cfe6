/*
 * Reads the language and time zone id from the JVM defaults on every access, without caching, so
 * later default changes show.
 */
package locale

import java.util.Locale
import java.util.TimeZone

class DefaultDeviceLocale : DeviceLocale {

    override val language: String
        get() = Locale.getDefault().language

    override val timeZoneId: String
        get() = TimeZone.getDefault().id

}
