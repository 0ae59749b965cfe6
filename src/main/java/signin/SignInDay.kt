package signin

import sign.db.DatePatterns
import java.text.SimpleDateFormat
import java.util.Locale

/** The day key of a sign-in (yyyyMMdd): two times on the same calendar day format alike. */
object SignInDay {
    /**
     * A getter, so each caller gets its own formatter; SimpleDateFormat is not thread-safe.
     */
    val formatter: SimpleDateFormat
        get() = SimpleDateFormat(DatePatterns.pattern, Locale.US)
}
