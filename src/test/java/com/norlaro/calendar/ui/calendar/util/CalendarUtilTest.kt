/*
 * Checks the index-to-value mappings behind the reminder, repeat and type choices, using one index
 * per entry of each resource array. The arrays and the mappings must therefore keep the same
 * length and order.
 */
package com.norlaro.calendar.ui.calendar.util

import com.lucky.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalendarUtilTest {
    private val resources = RuntimeEnvironment.getApplication().resources

    @Test fun eachReminderChoiceGivesItsMinutesBeforeTheEvent() {
        val choices = resources.getStringArray(R.array.remind_array)
        val minutes = choices.indices.map { CalendarUtil.getEventBean2Remind(it) }
        // Index 8 maps to 0 just as index 0 does; the labels below tell them apart.
        assertEquals(listOf(0, 1, 5, 10, 15, 30, 60, 120, 0, 1440, 2880), minutes)
        // The two zero-minute choices: no reminder (the dialog turns the alarm off) and at the start.
        assertEquals("不提醒", choices[0])
        assertEquals("日程开始时", choices[8])
        // One past the last choice also gives 0.
        assertEquals(0, CalendarUtil.getEventBean2Remind(choices.size))
    }

    @Test fun eachRepeatChoiceGivesItsRule() {
        val choices = resources.getStringArray(R.array.repeat_array)
        // The weekly and monthly rules are fixed to Monday and to the 4th, matching their labels.
        val rules = choices.indices.map { CalendarUtil.getEventBean2Rrule(it) }
        assertEquals(
            listOf(
                "", "FREQ=DAILY;WKST=SU", "FREQ=WEEKLY;WKST=SU;BYDAY=MO", "FREQ=DAILY;INTERVAL=14;WKST=SU",
                "FREQ=MONTHLY;WKST=SU;BYMONTHDAY=4", "FREQ=MONTHLY;WKST=SU"
            ), rules
        )
        assertEquals(listOf("不重复", "每天", "每周一", "每两周", "每月4号", "每月"), choices.toList())
    }

    @Test fun eachTypeChoiceGivesItsDotColour() {
        val choices = resources.getStringArray(R.array.type_array)
        // The three types map to green, yellow and red dots, in that order.
        assertEquals(
            listOf(R.drawable.shape_green_circle, R.drawable.shape_yellow_circle, R.drawable.shape_red_circle),
            choices.indices.map { CalendarUtil.getCalendarIcon(it) }
        )
    }
}
