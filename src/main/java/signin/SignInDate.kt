package signin

import java.text.SimpleDateFormat

/** One day of the sign-in week: a time on that day and whether the day was signed in. */
class SignInDate(var time: Long = System.currentTimeMillis(), var signed: Boolean = false) {

    fun setTimestamp(timestamp: Long) {
        time = timestamp
    }

    override fun toString(): String = "SignInDate(time=$time, signed=$signed)"

    /**
     * It hands out SignInDay's formatter, which is a new instance on each call.
     */
    object holder {
        fun dayFormat(): SimpleDateFormat = SignInDay.formatter
    }
}
