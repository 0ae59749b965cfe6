/*
 * Keeps the coin balance in memory and writes it to Prefs after every change. loadCoins must run
 * before anything else; until then the balance is 0, and addCoins or spendCoins would overwrite
 * the stored total.
 */
package com.norlaro.calendar.ui.money.reward

import com.norlaro.calendar.common.util.Prefs
import logging.LogUtil

object CoinsMgr {
    private var coinsSum: Long = 0
    
    fun loadCoins(): Long {
        coinsSum = Prefs.getLong(KEY_COINS_SUM, 0)
        return coinsSum
    }

    fun getCoinsSum() = coinsSum

    fun addTableScreenReward() {
        addCoins(REWARD_PER_TABLE_SCREEN.toLong())
    }

    fun addIncentiveVideoReward() {
        addCoins(REWARD_PER_INCENTIVE_VIDEO)
    }

    /**
     * Overspending clamps to zero instead of going negative: a balance of 3000 with a cost of 5000
     * leaves 0.
     */
    fun spendCoins(cost: Long) {
        if (coinsSum < cost) {
            coinsSum = 0
        } else {
            coinsSum -= cost
        }
        Prefs.putLong(KEY_COINS_SUM, coinsSum)
    }

    fun addCoins(reward: Long) {
        coinsSum += reward
        Prefs.putLong(KEY_COINS_SUM, coinsSum)
    }

    /**
     * Limits a reward to the room left below a fixed ceiling: if the balance is 100 below the
     * ceiling, a candidate of 500 becomes 100, and no room gives 0. addCoins does not call this
     * itself.
     */
    fun clampReward(candidate: Long): Long {
        val capacity = 4611686018427387903L - coinsSum
        val adjusted = when {
            capacity <= candidate -> if (capacity > 0L) capacity else 0L
            else -> candidate
        }

        LogUtil.logWithTag(TAG, "应得奖励：$adjusted")
        return adjusted
    }

    enum class AwardType {
        TABLE_SCREEN, INCENTIVE_VIDEO
    }

    private const val REWARD_PER_TABLE_SCREEN = 5_000
    private const val REWARD_PER_INCENTIVE_VIDEO = 50_000L

    private const val KEY_COINS_SUM = "coins_sum_storage_key2"
    private const val TAG = "CoinsMgr"
}
