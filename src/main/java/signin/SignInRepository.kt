package signin

import com.norlaro.calendar.ui.money.sign.db.SignDb
import com.norlaro.calendar.ui.money.sign.db.SignEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Calendar
import java.util.Date

/** Sign-ins, one row a day in SignDb ("RILI_SIGN.db"). */
object SignInRepository {

    /**
     * The key uses the device's current time zone, the same as the keys save stores.
     */
    private fun dayKey(time: Long): String = SignInDay.formatter.format(Date(time))

    /**
     * The seven days of the week that holds [time], Monday first (the order of
     * sign_in_week_array), each at the same time of day as [time] and marked when it was signed in.
     */
    fun signInRecords(time: Long): Flow<List<SignInDate>> = flow {
        // Wednesday (4) steps back (4+5)%7 = 2 days to Monday, and Sunday (1) steps back 6.
        val day = Calendar.getInstance().apply { timeInMillis = time }
        // Calendar.MONDAY is 2 and SUNDAY 1: days since Monday, 0 to 6
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7))
        val dao = SignDb.getDatabase().signDao()
        val week = ArrayList<SignInDate>()
        // Seven lookups, one per day. Adding to DAY_OF_MONTH rolls over month and year ends.
        repeat(7) {
            val t = day.timeInMillis
            week.add(SignInDate(t, dao.findByDate(dayKey(t)) != null))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        emit(week)
    }

    fun save(day: SignInDate) {
        // A second save on the same day is dropped by OR IGNORE, and the first time stays.
        SignDb.getDatabase().signDao().insert(SignEntity(dayKey(day.time), day.time))
    }

    fun isSignedIn(time: Long): Boolean = SignDb.getDatabase().signDao().findByDate(dayKey(time)) != null
}
