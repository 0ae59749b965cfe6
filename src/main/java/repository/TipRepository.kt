package repository

import app.util.ExcelReader
import birthday.bean.BirthdayRecord
import com.mimelor.calendarview.util.LunarUtil
import com.norlaro.calendar.dbase.BirthdayDatabase
import event.FriendBirthdayRefreshEvent
import event.StarsBirthdayRefreshEvent
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.TimeZone

/**
 * The birthdays the view models, the add-stars dialog and the weather page read and write, over
 * BirthdayDatabase's birthday_table. Friends are friend_type "friend_default", stars
 * "friend_stars"; the stars come from an asset sheet the first time they are asked for. Lists
 * handed out carry distanceBirthdayDays and run from the nearest birthday on.
 */
object TipRepository {
    /**
     * Stored in the friend_type column. Changing either value leaves the existing rows unmatched.
     */
    const val FRIEND_TYPE = "friend_default"
    const val STAR_TYPE = "friend_stars"

    /** The sheet ExcelReader reads the stars from: name, yyyy/MM/dd, lunar flag, one picture a row. */
    const val STARS_FILE = "birthday/stars.xls"

    /**
     * 86,400,000 ms. This is exact for UTC days, which have no daylight-saving shifts.
     */
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    /** All stars as last read by getAllStarBirthdays; the add-stars dialog lists these records. */
    @Volatile
    var starBirthdays: List<BirthdayRecord> = emptyList()
        private set

    fun getInstance(): TipRepository = this

    /**
     * The DAO is looked up on each use and never held.
     */
    private val dao get() = BirthdayDatabase.getDatabase().birthdayDao()

    fun addFriendBirthday(record: BirthdayRecord) {
        dao.insert(record)
        EventBus.getDefault().post(FriendBirthdayRefreshEvent())
    }

    fun updateFriendBirthday(record: BirthdayRecord) {
        dao.update(record)
        EventBus.getDefault().post(FriendBirthdayRefreshEvent())
    }

    /** Stores a star's added flag; the stars page reloads. */
    fun updateBirthday(record: BirthdayRecord) {
        dao.update(record)
        EventBus.getDefault().post(StarsBirthdayRefreshEvent())
    }

    /**
     * Synchronized, so two first calls cannot both find no stars and insert the sheet twice.
     */
    @Synchronized
    fun getAllStarBirthdays(): List<BirthdayRecord> {
        var stars = dao.findByFriendType(STAR_TYPE)
        // An empty star set means the sheet was never loaded. It is inserted once and then read
        // back from the database.
        if (stars.isEmpty()) {
            dao.insertAll(ExcelReader.readExcel(STARS_FILE))
            stars = dao.findByFriendType(STAR_TYPE)
        }
        starBirthdays = stars
        return stars
    }

    fun getFriendBirthdays(): List<BirthdayRecord> = withDaysLeft(dao.findByFriendType(FRIEND_TYPE))

    /** The stars added to the stars page. */
    fun getStarsBirthdays(): List<BirthdayRecord> =
        withDaysLeft(dao.findByFriendType(STAR_TYPE).filter { it.isWhetherToAdd })

    /** Friends and added stars together, nearest birthday first. */
    fun getTips(): List<BirthdayRecord> =
        withDaysLeft(dao.findByFriendType(FRIEND_TYPE) + dao.findByFriendType(STAR_TYPE).filter { it.isWhetherToAdd })

    /**
     * distanceBirthdayDays is written into each record in place. A sorted copy is returned,
     * nearest first, and the input order is left alone.
     */
    private fun withDaysLeft(records: List<BirthdayRecord>): List<BirthdayRecord> {
        val today = Calendar.getInstance()
        records.forEach { it.distanceBirthdayDays = distanceBirthdayDays(it, today) }
        return records.sortedBy { it.distanceBirthdayDays }
    }

    /**
     * Days from [today] to the next birthday, 0 on the day itself. The record's timestamp is the
     * solar date of birth; a solar birthday comes back on the same month and day (29 February on
     * the 28th in other years), a lunar one (isGregorian false) on the same lunar month and day,
     * or the month's last day when that month is shorter.
     */
    fun distanceBirthdayDays(record: BirthdayRecord, today: Calendar): Int {
        val birth = Calendar.getInstance()
        // A timestamp that is not a number counts as a birthday today (0).
        birth.timeInMillis = record.birthdayTimestamp.toLongOrNull() ?: return 0
        // Dates become UTC day numbers, so a difference is whole days. Today 30 Dec 2024 with a 1
        // Jan birthday: 2024 lies behind, 2025 gives 2.
        val from = epochDay(today[Calendar.YEAR], today[Calendar.MONTH] + 1, today[Calendar.DAY_OF_MONTH])
        val month = birth[Calendar.MONTH] + 1
        val day = birth[Calendar.DAY_OF_MONTH]
        if (record.isGregorian) {
            // This year, else next year. Next year's date is always at least today, so a solar
            // birthday always returns here.
            for (year in today[Calendar.YEAR]..today[Calendar.YEAR] + 1) {
                // 29 February in a year of 28 days becomes min(29, 28) = 28.
                val next = epochDay(year, month, minOf(day, daysInMonth(year, month)))
                if (next >= from) return (next - from).toInt()
            }
        } else {
            val lunarBirth = LunarUtil.solarToLunar(birth[Calendar.YEAR], month, day)
            val lunarToday = LunarUtil.solarToLunar(today[Calendar.YEAR], today[Calendar.MONTH] + 1, today[Calendar.DAY_OF_MONTH])
            // These are lunar years, and a lunar birthday can fall in either.
            for (year in lunarToday[0]..lunarToday[0] + 1) {
                var solar = LunarUtil.lunarToSolar(year, lunarBirth[1], lunarBirth[2], false)
                // a 30th in a 29-day month rolls into the next month: take the 29th
                val back = LunarUtil.solarToLunar(solar[0], solar[1], solar[2])
                if (back[1] != lunarBirth[1] || back[3] == 1) {
                    solar = LunarUtil.lunarToSolar(year, lunarBirth[1], lunarBirth[2] - 1, false)
                }
                val next = epochDay(solar[0], solar[1], solar[2])
                if (next >= from) return (next - from).toInt()
            }
        }
        return 0
    }

    private fun daysInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        // clear() drops the current time fields, so only the year and month set below count.
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun epochDay(year: Int, month: Int, day: Int): Long {
        // UTC, so that dividing by DAY_MILLIS gives exact day numbers.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.clear()
        utc.set(year, month - 1, day)
        return utc.timeInMillis / DAY_MILLIS
    }
}
