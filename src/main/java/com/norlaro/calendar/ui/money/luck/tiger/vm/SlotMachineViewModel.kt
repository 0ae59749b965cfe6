/*
 * Keeps track of today's remaining slot machine plays and turns a random roll into a coin reward.
 * getLimitTimes loads the saved record into remainingTimes and limitTimesData, falling back to 8.
 * It should run before consumeLimitTimes, which decrements the count and saves it under two
 * preference keys. A record from another day is ignored, so the count resets daily.
 */
package com.norlaro.calendar.ui.money.luck.tiger.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui3.CountLiveData
import app.ui3.GameTimeHelper
import app.ui3.LiveDataUtils
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.common.util.SpUtils
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.LogUtil
import game.GameRecord
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SlotMachineViewModel: ViewModel() {
    //剩余的可游玩次数
    val limitTimesData = CountLiveData<Int>()
    /**
     * Default allowance used until a saved record is loaded.
     */
    var remainingTimes = 8
    private val dateFormat = SimpleDateFormat("yyyyMMdd")

    fun consumeLimitTimes() {
        remainingTimes--
        val today = dateFormat.format(Date(System.currentTimeMillis()))
        // The yyyyMMdd date lets getLimitTimes reject stale records.
        val gameRecord = GameRecord(today, remainingTimes)
        viewModelScope.launch {
            val key = SpUtils.getSlotMachineKey()
            SpUtils.setStringData(key, Gson().toJson(gameRecord))
            Prefs.putString(GameTimeHelper.getKeySlotMachine(), Gson().toJson(gameRecord))
            LiveDataUtils.setValueSafely(limitTimesData, remainingTimes)
        }
    }

    /**
     * 0 => 50000
     * 1 => 20000
     * 2 => 10000
     * 3 => 8000
     * 4 => 5000
     * 5 => 3000
     */
    fun coinsForRoll(result: Int): Long {
        // Result 5, or any value outside 0 to 4, takes the 3000 base; each amount passes through
        // clampReward.
        return when (result) {
            0 -> CoinsMgr.clampReward(50000)
            1 -> CoinsMgr.clampReward(20000)
            2 -> CoinsMgr.clampReward(10000)
            3 -> CoinsMgr.clampReward(8000)
            4 -> CoinsMgr.clampReward(5000)
            else -> CoinsMgr.clampReward(3000)
        }
    }

    fun getLimitTimes() {
        viewModelScope.launch {
            SpUtils.getStringData(SpUtils.getSlotMachineKey())
                .map {
                    // Parsing runs on Dispatchers.IO; a failure is printed and leaves
                    // remainingTimes unchanged.
                    val record =
                        Gson().fromJson<GameRecord>(it, object : TypeToken<GameRecord>() {}.type)
                    // A null record, or one dated another day, restores the full 8.
                    if (record != null && record.date == dateFormat.format(Date(System.currentTimeMillis()))) {
                        record.count
                    } else {
                        8
                    }
                }
                .flowOn(Dispatchers.IO).catch { it.printStackTrace() }
                .collectLatest {
                    LogUtil.log("当前用户今天玩了：$it 次老虎机")
                    remainingTimes = it
                    LiveDataUtils.setValueSafely(limitTimesData, it)
                }
        }
    }

    fun randomResult(): Int {
        //0-4
        val random = Random.nextInt(100)
        // nextInt(100) gives 0 to 99, so results 0 to 4 each have a 1% chance and 5 has 95%.
        return if (random in 0..4) {
            random
        } else {
            5
        }
    }
}
