/*
 * Tracks how many free blind-box plays remain today, keeping a dated record in storage and
 * publishing the count through LiveData. getLimitTimes reads the stored JSON record and sets
 * limitTimes, resetting it to the daily limit when the record is missing or from another day.
 * consumeLimitTimes lowers the count, writes the record to two stores and republishes it.
 * drawReward picks a coin amount by weighted chance.
 */
package com.norlaro.calendar.ui.money.luck.box.vm

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.common.util.SpUtils
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.LogUtil
import game.GameRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.ui3.CountLiveData
import app.ui3.GameTimeHelper
import app.ui3.LiveDataUtils

class BlindBoxViewModel : ViewModel() {
    companion object {
        const val LIMIT_FREE_PLAY_TIMES = 5
    }

    /**
     * The yyyyMMdd string is the day key that getLimitTimes compares, so the count resets when the
     * local date changes.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyyMMdd")

    private val limitTimesLiveData = CountLiveData<Int>()

    /**
     * Holds the daily limit until getLimitTimes loads the stored count.
     */
    var limitTimes = LIMIT_FREE_PLAY_TIMES

    fun consumeLimitTimes() {
        // The count drops at once, before the coroutine below saves it.
        limitTimes -= 1
        val record = GameRecord(
            dateFormat.format(Date(System.currentTimeMillis())),
            limitTimes
        )
        viewModelScope.launch {
            SpUtils.setStringData(
                SpUtils.getLuckBoxKey(),
                Gson().toJson(record)
            )
            // 同时在 Prefs 中保存一份
            Prefs.putString(GameTimeHelper.getKeyLuckBox(), Gson().toJson(record))
            LiveDataUtils.setValueSafely(limitTimesLiveData, limitTimes)
        }
    }

    fun luckBoxObserver(): CountLiveData<Int> = limitTimesLiveData

    fun drawReward(): Long {
        // nextInt(100) gives 0..99. Values 0-4 (5%) give 8000, values 5-14 (10%) give 6000, and
        // the other 85% give 4000, each passed through CoinsMgr.clampReward.
        val random = Random().nextInt(100)
        return when {
            random < 5 -> CoinsMgr.clampReward(8000L)
            random < 15 -> CoinsMgr.clampReward(6000L)
            else -> CoinsMgr.clampReward(4000L)
        }
    }

    fun getLimitTimes() {
        viewModelScope.launch {
            SpUtils.getStringData(SpUtils.getLuckBoxKey())
                .map {
                    val record: GameRecord? =
                        Gson().fromJson(it, object : TypeToken<GameRecord>() {}.type)
                    // A null or unparsable record, or one dated any day but today, maps to
                    // LIMIT_FREE_PLAY_TIMES.
                    if (record == null || record.date != dateFormat.format(
                            Date(System.currentTimeMillis())
                        )
                    ) LIMIT_FREE_PLAY_TIMES else record.count
                }.flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    LogUtil.log("当前用户今天玩了：$it 次盲盒")
                    limitTimes = it
                    LiveDataUtils.setValueSafely(limitTimesLiveData, it)
                }
        }
    }
}
