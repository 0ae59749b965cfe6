package time

import android.icu.util.ChineseCalendar
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The clock ResidentService reads every second: the time of day and what kind of day today is. */
object TimeHelper {
    /** Gregorian public holidays, "MMdd": New Year's Day, Labour Day week, National Day week. */
    private val solarHolidays = setOf(
        "0101", "0501", "0502", "0503", "0504", "0505",
        "1001", "1002", "1003", "1004", "1005", "1006", "1007"
    )

    /** Lunar public holidays, "MMdd" of the lunar month and day: Spring Festival week, Dragon Boat, Mid-Autumn. */
    private val lunarHolidays = setOf(
        "0101", "0102", "0103", "0104", "0105", "0106", "0107", "0505", "0815"
    )

    /** The time of day as "HH:mm:ss". */
    fun currentTime(): String = SimpleDateFormat("HH:mm:ss", Locale.US).format(Calendar.getInstance().time)

    /** Monday to Friday. */
    fun isWorkingDay(): Boolean {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        return day != Calendar.SATURDAY && day != Calendar.SUNDAY
    }

    /** Today is a public holiday by the Gregorian or, from Android 7, the lunar calendar. */
    fun isHoliday(): Boolean {
        val today = Calendar.getInstance()
        // Calendar months start at 0, hence the +1. 1 October gives "1001".
        val solar = String.format(Locale.US, "%02d%02d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        if (solar in solarHolidays) return true
        // android.icu's ChineseCalendar needs API 24, so below it only solar holidays count.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false
        val lunar = ChineseCalendar()
        // The same instant as the solar check, so both read the same day.
        lunar.timeInMillis = today.timeInMillis
        // A leap month repeats the month before it and holds no holiday.
        if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) return false
        // ChineseCalendar's MONTH also starts at 0. The 15th of the 8th month gives "0815".
        val lunarDay = String.format(Locale.US, "%02d%02d", lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH))
        return lunarDay in lunarHolidays
    }
}
