/*
 * Tracks how many lucky-wheel spins remain today and picks a coin reward for each spin.
 * getLimitTimes loads the stored GameRecord and publishes its count to limitTimesData, falling
 * back to 5 when the record is from another day. consumeLimitTimes decrements the shared
 * remainingTimes, saves a record dated today and republishes the count. Until getLimitTimes has
 * emitted, remainingTimes holds its default of 5.
 */
package com.norlaro.calendar.ui.money.luck.wheel.vm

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

class WheelViewModel : ViewModel() {

    /**
     * Uses day resolution in the default time zone, so a saved count is reused only on the same
     * calendar day.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd")
    val limitTimesData = CountLiveData<Int>()
    //每天限玩 5 次
    var remainingTimes = 5
    /**
     * 消耗一次次数
     */
    fun consumeLimitTimes() {
        // Decremented before the record is built, so the saved count is the new value.
        remainingTimes--
        val now = System.currentTimeMillis()
        val todayStr = dateFormat.format(Date(now))
        val record = GameRecord(date = todayStr, count = remainingTimes)
        viewModelScope.launch {
            // The same JSON is written under two keys, but getLimitTimes reads only this SpUtils
            // key.
            SpUtils.setStringData(key = SpUtils.getLuckWheelKey(), value = Gson().toJson(record))
            Prefs.putString(
                key = GameTimeHelper.getKeyLuckWheel(),
                value = Gson().toJson(record)
            )
            LiveDataUtils.setValueSafely(limitTimesData, remainingTimes)
        }
    }
    fun drawCoinsReward(): Long {
        // The value runs from 0 to 99. Values 0–4 (5%) give 8000, 5–14 (10%) give 6000 and 15–99
        // give 4000, each passed through clampReward. For example, 12 gives 6000.
        val random = Random().nextInt(100)
        return when {
            random < 5 -> CoinsMgr.clampReward(8000)
            random < 15 -> CoinsMgr.clampReward(6000)
            else -> CoinsMgr.clampReward(4000)
        }
    }
    fun getLimitTimes() {
        viewModelScope.launch {
            SpUtils.getStringData(SpUtils.getLuckWheelKey())
                .map { jsonStr -> // 指定转为 GameRecord 类型
                    val limitType = object : TypeToken<GameRecord?>() {}.type
                    val record = Gson().fromJson<GameRecord?>(jsonStr, limitType)
                    val todayStr = dateFormat.format(Date(System.currentTimeMillis()))
                    // A missing record or one from an earlier day restores the full 5 spins.
                    if (record != null && record.date == todayStr) {
                        record.count
                    } else {
                        5
                    }
                }
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    e.printStackTrace()
                }
                .collectLatest { value ->
                    LogUtil.log("当前用户今天玩了：${value} 次幸运转盘")
                    // Keeps the field in step with storage, so the next consumeLimitTimes call
                    // counts down from the saved value.
                    remainingTimes = value
                    LiveDataUtils.setValueSafely(limitTimesData, value)
                }
        }
    }

    companion object
}
