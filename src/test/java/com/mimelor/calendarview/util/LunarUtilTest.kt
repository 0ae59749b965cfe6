/*
 * Tests LunarUtil conversions in both directions. The lunar result is year, month, day and a leap
 * flag, 1 for a leap month. The 2023 case shows the same lunar date mapping to two solar days
 * depending on that flag. The stem-branch check needs LunarCalendar initialized with the
 * application first.
 */
package com.mimelor.calendarview.util

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LunarUtilTest {
    @Test fun lunarNewYear2024IsFebruaryTenth() {
        assertArrayEquals(intArrayOf(2024, 1, 1, 0), LunarUtil.solarToLunar(2024, 2, 10))
    }

    @Test fun year2023HasALeapSecondMonth() {
        assertArrayEquals(intArrayOf(2023, 2, 1, 1), LunarUtil.solarToLunar(2023, 3, 22))
        assertArrayEquals(intArrayOf(2023, 3, 22), LunarUtil.lunarToSolar(2023, 2, 1, true))
        assertArrayEquals(intArrayOf(2023, 2, 20), LunarUtil.lunarToSolar(2023, 2, 1, false))
    }

    @Test fun lunarToSolarUndoesSolarToLunar() {
        val day = java.util.GregorianCalendar(2023, 0, 1)
        while (day[java.util.Calendar.YEAR] < 2025) {
            // GregorianCalendar months start at 0, hence the +1. The failure message names the
            // date that did not round-trip.
            val solar = intArrayOf(day[java.util.Calendar.YEAR], day[java.util.Calendar.MONTH] + 1, day[java.util.Calendar.DAY_OF_MONTH])
            val lunar = LunarUtil.solarToLunar(solar[0], solar[1], solar[2])
            assertArrayEquals(solar.joinToString("-"), solar, LunarUtil.lunarToSolar(lunar[0], lunar[1], lunar[2], lunar[3] == 1))
            day.add(java.util.Calendar.DAY_OF_MONTH, 1)
        }
    }

    @Test fun stemBranchOf2024IsJiaChen() {
        LunarCalendar.init(RuntimeEnvironment.getApplication())
        assertEquals("甲辰", TrunkBranchAnnals.getTrunkBranchYear(2024))
    }
}
