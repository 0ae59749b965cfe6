/*
 * Supplies an earning screen with two observable lists: a week of sign-in records, each tagged
 * with an icon drawable, and up to three game entries. requestSignInBeans collects the flow from
 * SignInRepository, maps each emitted list to display records and posts the result.
 * requestGameBeans builds the game list from resource arrays on the IO dispatcher and publishes it
 * from viewModelScope. updateGamePersonNum changes the player counts of a list in place and
 * republishes that same list. loadAd passes the ad request to NativeMoneyAd.
 */
package com.norlaro.calendar.ui.money.earning.vm

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdKit
import ads3.NativeMoneyAd
import app.ui3.GameTimeHelper
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.ui.money.home.bean.GameBean
import com.lucky.calendar.R
import logging.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import signin.SignInDay
import signin.SignInRepository
import sign.model.SignInRecord
import java.util.Date

class EarningViewModel : ViewModel() {

    private val tag: String = "EarningViewModel"
    /**
     * Published with postValue, so it can be updated from any thread; the setter is private, so
     * only this class replaces the list.
     */
    var signInBeans: MutableLiveData<ArrayList<SignInRecord>> = MutableLiveData()
        private set
    var gameBeans = MutableLiveData<ArrayList<GameBean>>()
        private set

    /**
     * 获取签到数据
     */
    fun requestSignInBeans() {
        viewModelScope.launch {
            val startTime = System.currentTimeMillis()

            // The result is a flow; each list it emits is converted into a new list of display
            // records below.
            val signInRecords = SignInRepository.signInRecords(startTime)

            signInRecords.map {
                val signInBeans = ArrayList<SignInRecord>()
                val weekNames =
                    MainApplication.getAppContext().resources.getStringArray(R.array.sign_in_week_array)

                LogUtil.debug(tag, "requestSignInBeans it : $it size : ${it.size}")
                // Iterates over the week-name array and reads it[index], so every emitted list
                // must hold at least as many entries as there are week names, or indexing throws.
                for (index in weekNames.indices) {
                    val weekName = weekNames[index]

                    // Two days match when their formatted date strings are equal, which marks the
                    // record as today. Today gets sign_in_on when signed and sign_in_miss
                    // otherwise.
                    if (SignInDay.formatter.format(Date(it[index].time)) ==
                        SignInDay.formatter.format(Date())
                    ) {
                        if (it[index].signed) {
                            signInBeans.add(
                                SignInRecord().apply {
                                    coinsResId = R.drawable.sign_in_on
                                    this.weekName = weekName
                                    signData = it[index]
                                }
                            )
                        } else {
                            signInBeans.add(
                                SignInRecord().apply {
                                    coinsResId = R.drawable.sign_in_miss
                                    this.weekName = weekName
                                    signData = it[index]
                                }
                            )
                        }
                    } else if (it[index].time < System.currentTimeMillis()) {
                        if (it[index].signed) {
                            signInBeans.add(
                                SignInRecord().apply {
                                    coinsResId = R.drawable.sign_in_on
                                    this.weekName = weekName
                                    signData = it[index]
                                }
                            )
                        } else {
                            signInBeans.add(
                                SignInRecord().apply {
                                    coinsResId = R.drawable.sign_in_miss
                                    this.weekName = weekName
                                    signData = it[index]
                                }
                            )
                        }
                    } else {
                        signInBeans.add(
                            SignInRecord().apply {
                                coinsResId = R.drawable.sign_in_off
                                this.weekName = weekName
                                signData = it[index]
                            }
                        )
                    }
                }
                signInBeans
            }.collect {
                // The qualifier is needed because the local list inside map shadows the property
                // name.
                this@EarningViewModel.signInBeans.postValue(it)
            }
        }
    }

    /**
     * Has no overrides, so the base callback behaviour from AdKit applies.
     */
    class AdCallback : AdKit.AdCallback()

    fun loadAd(requireActivity: Activity, viewGroup: ViewGroup) {
        NativeMoneyAd.loadAd(requireActivity, viewGroup, AdCallback(), "")
    }

    // 游戏3个
    fun requestGameBeans() {
        viewModelScope.launch {
            // flowOn moves the resource reads to IO, while collect stays in viewModelScope on the
            // main thread, where setting value directly is allowed.
            flow<ArrayList<GameBean>> {
                val gameBeans = ArrayList<GameBean>()
                val earningMoneyGameIcon =
                    MainApplication.getAppContext().resources.obtainTypedArray(R.array.earning_game_icon_array)
                val earnGameArray: Array<String> =
                    MainApplication.getAppContext().resources.getStringArray(R.array.home_game_name_array)
                for (index in earnGameArray.indices) {
                    val gameName = earnGameArray[index]
                    // Stops after indices 0 to 2, so there are at most three games, and fewer if
                    // the name array is shorter.
                    if (index == 3) {
                        break
                    }
                    val gameBean = GameBean(
                        earningMoneyGameIcon.getResourceId(index, R.drawable.home_game_lucky_go),
                        gameName,
                        GameTimeHelper.randomAmount().toString()
                    )

                    gameBeans.add(gameBean)
                }

                GameTimeHelper.fillGameTimes(gameBeans)
                // The typed array is recycled only after every icon ID has been read from it.
                earningMoneyGameIcon.recycle()

                emit(gameBeans)
            }.flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    gameBeans.value = it
                }
        }
    }

    /**
     * 更新玩的人数
     */
    fun updateGamePersonNum(gameBeans: ArrayList<GameBean>) {
        // An empty list returns early and does not republish.
        if (gameBeans.size == 0) return
        var currentGamePersonNum: Int

        gameBeans.forEach {
            // gamePersonNum must be a numeric string, or toInt throws. For example, "120" with an
            // offset of 5 becomes "115".
            currentGamePersonNum =
                it.gamePersonNum.toInt() - GameTimeHelper.randomOffset()
            it.gamePersonNum = currentGamePersonNum.toString()
        }
        GameTimeHelper.fillGameTimes(gameBeans)
        // Republishes the caller's mutated list instance, and setting value requires the main
        // thread.
        this.gameBeans.value = gameBeans
    }
}
