package logging

import android.util.Log

/**
 * The app's one logger (callers once imported it from log., logger., util., app.log., app.logging.,
 * app.tracking., app.util. and e1. as well). Every line goes to Logcat and into [LOGS], the
 * in-memory log that DebugActivity searches by tag.
 */
object LogUtil {
    private const val DEFAULT_TAG = "LogUtil"

    /** The newest [MemoryLog.CAPACITY] lines as (tag, message) pairs, oldest first. */
    @JvmField
    val LOGS = MemoryLog()

    @JvmStatic
    fun log(tag: String, msg: Any?) {
        // A null msg logs as "null", since Kotlin's toString on Any? accepts null.
        val text = msg.toString()
        // Stored before Logcat, so DebugActivity holds the same text Logcat shows.
        LOGS.add(tag, text)
        Log.d(tag, text)
    }

    @JvmStatic
    fun log(msg: Any?) = log(DEFAULT_TAG, msg)

    @JvmStatic
    fun print(msg: Any?) = log(DEFAULT_TAG, msg)

    @JvmStatic
    fun logWithTag(tag: String, msg: Any?) = log(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: Any?) = log(tag, msg)

    @JvmStatic
    fun d(msg: Any?) = log(DEFAULT_TAG, msg)

    @JvmStatic
    fun debug(tag: String, msg: Any?) = log(tag, msg)

    @JvmStatic
    fun debug(msg: Any?) = log(DEFAULT_TAG, msg)

    @JvmStatic
    fun e(tag: String, msg: Any?) {
        // Errors go into the same in-memory log as debug lines; only the Logcat level differs.
        val text = msg.toString()
        LOGS.add(tag, text)
        Log.e(tag, text)
    }

    /** Lines kept in memory; the oldest is dropped once [CAPACITY] is reached. */
    class MemoryLog {
        private val lines = ArrayDeque<Pair<String, String>>()

        @Synchronized
        fun add(tag: String, msg: String) {
            // The oldest line is removed before the new one is added, so the size never passes
            // CAPACITY (2000).
            if (lines.size >= CAPACITY) lines.removeFirst()
            lines.addLast(tag to msg)
        }

        /** A copy, so callers may filter it on any thread while logging goes on. */
        @Synchronized
        fun allLogs(): List<Pair<String, String>> = lines.toList()

        companion object {
            const val CAPACITY = 2000
        }
    }
}
