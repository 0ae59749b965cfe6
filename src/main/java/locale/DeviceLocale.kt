/*
 * Exposes the device's language code and time zone id as read-only strings.
 */
package locale

interface DeviceLocale {
    val language: String
    val timeZoneId: String
}
