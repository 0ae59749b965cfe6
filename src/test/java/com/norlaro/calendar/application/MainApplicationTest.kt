package com.norlaro.calendar.application

import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.event.CalendarEvent
import com.mimelor.calendarview.util.LunarCalendar
import com.norlaro.calendar.common.util.Prefs
import logging.LogUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    @Test fun startRunsTheWholeChain() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric creates the application class the manifest names, so the whole start-up ran
        // before this test.
        assertTrue(app is MainApplication)

        // The privacy flag is unset, which counts as agreed: initEvent fired and the agreed-only steps ran.
        assertEquals("init", MainApplication.initEvent.value)
        // Both agreed-only steps must have logged.
        assertTrue(LogUtil.LOGS.allLogs().containsAll(listOf("AppInitializer" to "initAds", "AppInitializer" to "initCrash")))

        assertSame(app, CalendarEvent.sApplication)
        // Lunar data: 2024-02-10 is the first day of the first lunar month.
        val day = Calendar().apply { year = 2024; month = 2; this.day = 10 }
        LunarCalendar.setupLunarCalendar(day)
        assertEquals(1, day.lunarCalendar.month)
        assertEquals("初一", day.lunar)

        val firstActive = Prefs.getLong("first_active_time_ecpm", -1L)
        // Start-up stamps the first active time, which lies between 1 and now.
        assertTrue(firstActive in 1..System.currentTimeMillis())
    }
}
