/*
 * Checks LogUtil's in-memory log: each logging form used stores a (tag, message) pair, non-string
 * messages as text, and only the newest CAPACITY entries are kept.
 */
package logging

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogUtilTest {
    /** DebugActivity's search: the in-memory lines whose tag is exactly the query, oldest first. */
    private fun search(tag: String) = LogUtil.LOGS.allLogs().filter { tag == it.first }.map { it.second }

    @Test fun searchByTagFindsEveryFormOfThatTagOnly() {
        LogUtil.log("Search", "one")
        // The tag here is "Other"; "Search" is only the message, so the search skips it.
        LogUtil.d("Other", "Search")
        LogUtil.debug("Search", "two")
        // Matching is exact and case-sensitive, so the lowercase tag is kept apart.
        LogUtil.logWithTag("search", "three")
        LogUtil.e("Search", 4)

        assertEquals(listOf("one", "two", "4"), search("Search"))
        assertEquals(listOf("three"), search("search"))
    }

    @Test fun keepsOnlyTheNewestLines() {
        repeat(LogUtil.MemoryLog.CAPACITY + 5) { LogUtil.log("Flood", it) }

        val all = LogUtil.LOGS.allLogs()
        assertEquals(LogUtil.MemoryLog.CAPACITY, all.size)
        assertEquals("Flood" to "${LogUtil.MemoryLog.CAPACITY + 4}", all.last())
        // The oldest kept line is 5.
        assertEquals(listOf("5"), search("Flood").take(1))
    }
}
