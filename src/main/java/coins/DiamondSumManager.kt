/*
 * Keeps a diamond total for each calendar day in DiamondStorage, keyed by the date, and caches
 * today's value in sumToday. Adding reads today's stored sum, adds to it and writes it back.
 * clampAward reads only the cache, so it is current only after loadTodaySum, addDiamonds or
 * clearAll.
 */
package coins

import logging.LogUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DiamondSumManager {
    private val dateFormat = SimpleDateFormat("yyyyMMdd")
    private var sumToday = 0L
    private fun todayKey(): String {
        val calendar = Calendar.getInstance(Locale.getDefault())
        return "diamonds_sum_storage_key_" + dateFormat.format(calendar.time.time)
    }

    private fun yesterdayKey(): String {
        val calendar = Calendar.getInstance(Locale.getDefault())
        // Subtracting a day rolls back across month and year ends, so on the 1st the key names the
        // previous month's last day.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return "diamonds_sum_storage_key_" + dateFormat.format(calendar.time.time)
    }

    fun clearAll() {
        DiamondStorage.clearPrefs()
        sumToday = 0
    }

    /**
     * Adds to the sum stored for today, so a new day starts again from zero.
     */
    fun addDiamonds(diamonds: Long) {
        sumToday = loadTodaySum() + diamonds
        DiamondStorage.putLong(todayKey(), sumToday)
    }

    fun addBigAward() {
        addDiamonds(50000)
    }


    fun addDefaultDiamonds() {
        addDiamonds(5000)
    }

    fun getYesterdaySum(): Long {
        return DiamondStorage.getLong(yesterdayKey(), 0)
    }

    fun loadTodaySum(): Long {
        sumToday = DiamondStorage.getLong(todayKey(), 0)
        return sumToday
    }

    // Caps the award so that today's sum stays within 2^62 - 1
    fun clampAward(award: Long): Long {
        var diamonds = award
        // With sumToday at 4611686018427387900, an award of 8000 becomes 3; once sumToday is at or
        // past the cap, 0 is returned.
        if (4611686018427387903L - sumToday <= diamonds) {
            diamonds = if (4611686018427387903L - sumToday > 0)
                4611686018427387903L - sumToday
            else 0
        }
        LogUtil.log("应得奖励：$diamonds")
        return diamonds
    }

    fun getSum(): Long {
        return sumToday
    }
}
