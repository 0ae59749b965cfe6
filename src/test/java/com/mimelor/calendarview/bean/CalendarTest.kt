/*
 * Calendar's toString joins year, month and day with dashes, padding month and day to two digits,
 * so 2024, 5, 1 reads 2024-05-01.
 */
package com.mimelor.calendarview.bean

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalendarTest {
    @Test fun toStringIsTheZeroPaddedDayKey() {
        val calendar = Calendar().apply { year = 2024; month = 5; day = 1 }
        assertEquals("2024-05-01", calendar.toString())
    }
}
