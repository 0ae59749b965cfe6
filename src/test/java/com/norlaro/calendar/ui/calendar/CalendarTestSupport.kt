package com.norlaro.calendar.ui.calendar

import android.Manifest
import android.os.Looper
import android.provider.CalendarContract
import com.android.providers.calendar.CalendarProvider
import com.mimelor.calendarview.event.bean.EventBean
import com.norlaro.calendar.ui.calendar.cache.ScheduleCache
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the calendar tests share: the calendar provider stand-in, calendar permissions, waiting. */
object CalendarTestSupport {
    /** A fresh provider with calendar access granted, and an empty event cache. */
    fun setUpCalendarProvider() {
        // Registers the provider under CalendarContract.AUTHORITY so content resolver calls on
        // calendar URIs reach it.
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // A new cache, so no events from an earlier test are served from memory.
        ScheduleRepository.scheduleCache = ScheduleCache()
    }

    fun event(title: String, start: String, end: String, type: String = "1") = EventBean().apply {
        this.title = title
        startDate = start
        endDate = end
        scheduleType = type
    }

    /** Runs the main looper until [done] holds; background work (Rx io, coroutines) gets time too. */
    fun waitFor(what: String, done: () -> Boolean) {
        // 300 rounds with a 20 ms sleep: about 6 seconds before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }
}
