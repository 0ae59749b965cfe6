package com.norlaro.calendar.ui.money.sign.db

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.SignInDate
import signin.SignInRepository
import java.util.Calendar

/** Sign-ins are kept one a day in SignDb: the rule the earning page's sign-in rests on. */
@RunWith(RobolectricTestRunner::class)
class SignInRepositoryTest {
    /**
     * One day in ms, 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun aSignInCountsForItsOwnDayOnly() {
        // a Wednesday noon: its week runs Monday to Sunday
        val wednesday = Calendar.getInstance().apply { set(2024, Calendar.MAY, 15, 12, 0, 0) }.timeInMillis
        // Two days back falls in the same Monday-to-Sunday week.
        val monday = wednesday - 2 * day
        assertFalse(SignInRepository.isSignedIn(wednesday))

        SignInRepository.save(SignInDate().apply { setTimestamp(wednesday) })
        SignInRepository.save(SignInDate().apply { setTimestamp(monday) })
        // a second sign-in the same day is dropped, the first one stays
        SignInRepository.save(SignInDate().apply { setTimestamp(wednesday + 3600_000L) })

        // An hour earlier is still the same day, so it counts as signed.
        assertTrue(SignInRepository.isSignedIn(wednesday - 3600_000L))
        assertFalse("the next day starts unsigned", SignInRepository.isSignedIn(wednesday + day))
        // Records are looked up by yyyyMMdd; the kept time is the first sign-in's, not the
        // hour-later one.
        assertEquals(wednesday, SignDb.getDatabase().signDao().findByDate("20240515")!!.time)

        val week = runBlocking { SignInRepository.signInRecords(wednesday).first() }
        assertEquals(7, week.size)
        assertEquals(monday, week[0].time)
        // Index 0 is Monday and 2 Wednesday, the two days signed.
        assertEquals(listOf(true, false, true, false, false, false, false), week.map { it.signed })
    }
}
