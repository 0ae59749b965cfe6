/*
 * Round-trips each supported type through Prefs, including a long beyond the int range (2^40) and
 * a boolean written by the generic put. Missing keys must fail contains and return the caller's
 * default.
 */
package com.norlaro.calendar.common.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {
    @Test fun valuesComeBackUnderTheirKeysAndTypes() {
        Prefs.putBoolean("b", true)
        Prefs.putInt("i", 7)
        Prefs.putLong("l", 1L shl 40)
        Prefs.putString("s", "text")
        Prefs.put("p", false)

        assertTrue(Prefs.getBoolean("b", false))
        assertEquals(7, Prefs.getInt("i", 0))
        assertEquals(1L shl 40, Prefs.getLong("l", 0L))
        assertEquals("text", Prefs.getString("s", null))
        assertFalse(Prefs.getBoolean("p", true))

        assertTrue(Prefs.contains("i"))
        assertFalse(Prefs.contains("missing"))
        assertNull(Prefs.getString("missing", null))
        assertEquals(3, Prefs.getInt("missing", 3))
    }
}
