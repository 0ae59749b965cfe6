package util

import java.security.MessageDigest

/**
 * toByteArray encodes as UTF-8, and %02x keeps each byte at two digits, 32 in all.
 */
object KeyUtil {
    /** A short, stable key for an ad space: the MD5 of its "#id1#id2…" text, in hex. */
    fun createKey(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
