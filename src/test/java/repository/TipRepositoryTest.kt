package repository

import birthday.bean.BirthdayRecord
import com.mimelor.calendarview.event.util.DateFormatUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TipRepositoryTest {
    private fun day(date: String): Calendar =
        Calendar.getInstance().apply { timeInMillis = DateFormatUtils.str2Long(date, "yyyy-MM-dd") }

    /**
     * The birth date goes in as its millis in decimal text; solar = false makes it a lunar
     * birthday.
     */
    private fun daysLeft(birth: String, today: String, solar: Boolean = true) = TipRepository.distanceBirthdayDays(
        BirthdayRecord(birthdayTimestamp = DateFormatUtils.str2Long(birth, "yyyy-MM-dd").toString(), isGregorian = solar),
        day(today)
    )

    @Test fun aSolarBirthdayComesBackOnItsMonthAndDay() {
        // From 10 to 15 March is 5 days; on the day itself, 0.
        assertEquals(5, daysLeft("1990-03-15", "2025-03-10"))
        assertEquals(0, daysLeft("1990-03-15", "2025-03-15"))
        // The day after: a year on, 2026 not being a leap year.
        assertEquals(364, daysLeft("1990-03-15", "2025-03-16"))
        // 29 February in 2025 is kept on the 28th.
        assertEquals(27, daysLeft("2000-02-29", "2025-02-01"))
    }

    @Test fun aLunarBirthdayComesBackOnItsLunarMonthAndDay() {
        // Born on Mid-Autumn 1990 (3 October): Mid-Autumn 2025 is 6 October, 2026's is 25 September.
        assertEquals(35, daysLeft("1990-10-03", "2025-09-01", solar = false))
        // The day after, the next one is 25 September 2026: 353 days.
        assertEquals(353, daysLeft("1990-10-03", "2025-10-07", solar = false))
        // Born on the 20th of the twelfth month (1991-02-04): in January 2025 the lunar year is
        // still 2024, whose twelfth month's 20th is 19 January 2025.
        assertEquals(9, daysLeft("1991-02-04", "2025-01-10", solar = false))
    }
}
