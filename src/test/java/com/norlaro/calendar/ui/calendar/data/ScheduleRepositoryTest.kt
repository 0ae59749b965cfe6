/*
 * Checks ScheduleRepository against the Robolectric calendar provider in three ways. It checks
 * which day key lists an event, the pruning of old birthday reminders on load, and the saving of
 * an event with no repeat. Each test starts from a fresh provider and an empty cache through
 * setUp, inserts with insertEvent and reads back with queryEvents(day).
 */
package com.norlaro.calendar.ui.calendar.data

import com.lucky.calendar.R
import com.mimelor.calendarview.event.CalendarEvent
import com.norlaro.calendar.ui.calendar.CalendarTestSupport
import com.norlaro.calendar.ui.calendar.CalendarTestSupport.event
import com.norlaro.calendar.ui.calendar.cache.ScheduleCache
import com.norlaro.calendar.ui.calendar.util.CalendarUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScheduleRepositoryTest {
    /**
     * Birthday event titles in these tests end with this resource text.
     */
    private val birthdayTips = RuntimeEnvironment.getApplication().getString(R.string.birthday_event_tips)

    @Before fun setUp() = CalendarTestSupport.setUpCalendarProvider()

    /**
     * Sorted, so the assertions don't depend on the order queryEvents returns.
     */
    private fun titlesOn(day: String) = ScheduleRepository.queryEvents(day).map { it.title }.sorted()

    @Test fun aDayListsTheEventsStartingOnItAndTheBirthdaysEndingOnIt() {
        ScheduleRepository.insertEvent(event("早会", "2026-10-01 09:30", "2026-10-01 10:30"))
        // An event running past midnight is listed on its start day only.
        ScheduleRepository.insertEvent(event("夜车", "2026-09-30 23:30", "2026-10-01 00:30"))
        // Type "2" marks a birthday, which is listed on its end day, 2027-03-02, not on its start
        // day.
        ScheduleRepository.insertEvent(event("小明$birthdayTips", "2027-03-01 00:00", "2027-03-02 00:00", type = "2"))

        assertEquals(listOf("早会"), titlesOn("2026-10-01"))
        assertEquals(listOf("夜车"), titlesOn("2026-09-30"))
        assertEquals(listOf("小明$birthdayTips"), titlesOn("2027-03-02"))
        assertEquals(emptyList<String>(), titlesOn("2027-03-01"))
        // The key is the zero-padded day, as Calendar.toString() gives it.
        assertEquals(emptyList<String>(), titlesOn("2026-10-1"))
    }

    @Test fun loadingDropsBirthdayRemindersStartedMoreThanTwoDaysAgo() {
        val now = System.currentTimeMillis()
        fun at(millis: Long) = com.mimelor.calendarview.event.util.DateFormatUtils.long2Str(millis, "yyyy-MM-dd HH:mm")
        val day = 24 * 3600 * 1000L
        // This one started three days ago and is dropped. The next one started one day ago and
        // ends now, so it is kept and listed under today.
        ScheduleRepository.insertEvent(event("老王$birthdayTips", at(now - 3 * day), at(now - 2 * day), type = "2"))
        ScheduleRepository.insertEvent(event("小李$birthdayTips", at(now - day), at(now), type = "2"))
        ScheduleRepository.insertEvent(event("旧会议", at(now - 3 * day), at(now - 3 * day + 3600_000)))

        // A fresh cache makes the next query load from the provider, which is where the pruning
        // happens.
        ScheduleRepository.scheduleCache = ScheduleCache()
        // The first 10 characters of "yyyy-MM-dd HH:mm" are the day key.
        assertEquals(listOf("小李$birthdayTips"), titlesOn(at(now).substring(0, 10)))
        assertEquals(emptyList<String>(), titlesOn(at(now - 2 * day).substring(0, 10)))
        // The expired reminder is gone from the system calendar too; the old plain event stays.
        assertEquals(listOf("小李$birthdayTips", "旧会议"), CalendarEvent.queryEvents().map { it.title }.sorted())
    }

    @Test fun anEventWithNoRepeatChosenIsSaved() {
        val noRepeat = event("不重复的事", "2026-10-02 08:00", "2026-10-02 09:00").apply {
            repeatIndex = 0
            rrule = CalendarUtil.getEventBean2Rrule(0)
        }
        // Another event goes in first, so the no-repeat one is not the first insert into this
        // fresh provider.
        ScheduleRepository.insertEvent(event("先建日历", "2026-10-02 07:00", "2026-10-02 07:30"))
        ScheduleRepository.insertEvent(noRepeat)
        assertEquals(listOf("不重复的事", "先建日历"), titlesOn("2026-10-02"))
    }
}
