/*
 * The Before method empties every table, then two schemes are inserted. The DAO must return the
 * 2024/10/12 record ahead of the 2024/10/1 record, the reverse of insertion order.
 */
package com.norlaro.calendar.dbase

import birthday.bean.SchemeRecord
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The scheme table SchemeRepository reads the holiday marks from. */
@RunWith(RobolectricTestRunner::class)
class BirthdayDatabaseTest {
    private val db = BirthdayDatabase.getDatabase()

    @Before fun empty() = db.clearAllTables()

    @Test fun schemesComeNewestFirst() {
        db.schemeDao().insertAll(listOf(SchemeRecord(0, "2024/10/1", "xiu"), SchemeRecord(0, "2024/10/12", "ban")))
        assertEquals(listOf("ban", "xiu"), db.schemeDao().getAll().map { it.schemeName })
    }
}
