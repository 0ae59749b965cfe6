/*
 * Gives the current time as text that follows the device's 12- or 24-hour setting, and tells
 * whether it is now before noon.
 */
package app.ui3

import android.text.format.DateFormat
import com.norlaro.calendar.application.MainApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatter {
    fun getCurrentTimeText(): String {
        // hh runs from 01 to 12 with no AM/PM marker, so 13:05:09 shows as 01:05:09; isAm supplies
        // that half of the day.
        val format = if (is24HourFormat()) "HH:mm:ss" else "hh:mm:ss"
        return SimpleDateFormat(format, Locale.getDefault()).format(Date())
    }

    fun is24HourFormat(): Boolean {
        return DateFormat.is24HourFormat(MainApplication.getAppContext())
    }

    fun isAm(): Boolean {
        val calendar = Calendar.getInstance(Locale.getDefault())
        return calendar[Calendar.AM_PM] == Calendar.AM
    }
}
