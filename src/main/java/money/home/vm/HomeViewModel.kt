/*
 * Supplies a home screen with a list of games and the outcome of rewarded video ads, through two
 * LiveData fields that callers observe via the getters. requestGameBeans builds the list from
 * resource arrays off the main thread and publishes it. refreshGameBeans later lowers each game's
 * player count and republishes the same list. showLoadingAndReward shows a loading dialog until
 * the video ad closes, then posts whether a reward was earned.
 */
package money.home.vm

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.common.util.CommonUtil
import com.norlaro.calendar.ui.calendar.dialog.LoadingDialog
import com.norlaro.calendar.ui.money.home.bean.GameBean
import com.lucky.calendar.R
import ads.AdKit
import ads3.NativeMoneyAd
import ads3.VideoMoneyAd
import app.ui3.GameTimeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    private val tag = "HomeViewModel"
    private var gameBeans = MutableLiveData<ArrayList<GameBean>>()
    private var rewardResult = MutableLiveData<Boolean>()

    fun getGameBeans() = gameBeans

    fun getRewardResult() = rewardResult

    fun showRewardAd(requireActivity: Activity, viewGroup: ViewGroup) {
        NativeMoneyAd.loadAd(requireActivity, viewGroup, object : AdKit.AdCallback() {

        }, "")
    }

    fun showLoadingAndReward(requireActivity: FragmentActivity) {
        val loadingDialog = LoadingDialog()
        loadingDialog.show(requireActivity.supportFragmentManager, null)
        // Only onEarnedReward sets this, so closing the ad without earning it posts false.
        var reward = false
        VideoMoneyAd.loadAd(requireActivity, null, object : AdKit.AdCallback() {
            override fun onEarnedReward() {
                reward = true
            }

            override fun onClosed() {
                loadingDialog.dismiss()
                // postValue is used because it may be called from any thread, unlike setting
                // value.
                getRewardResult().postValue(reward)
            }
        }, "")
    }

    fun refreshGameBeans(gameBeans: ArrayList<GameBean>) {
        // An empty list returns early, so observers keep their previous list.
        if (gameBeans.size == 0) return
        viewModelScope.launch {
            flow {
                gameBeans.forEach {
                    // Edits the caller's beans in place, e.g. "500" with an offset of 20 becomes
                    // "480"; a non-numeric count throws, and the catch below only prints it, so
                    // nothing is published.
                    var personNum = it.gamePersonNum.toInt() - GameTimeHelper.randomOffset()
                    it.gamePersonNum = personNum.toString()
                }
                emit(gameBeans)
            }.flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    // flowOn moves only the upstream work to IO, so collect runs on
                    // viewModelScope's main dispatcher, where setting value directly is allowed.
                    getGameBeans().value = it
                }
        }
    }

    fun requestGameBeans() {
        viewModelScope.launch {
            flow {
                val data = arrayListOf<GameBean>()
                val resources = MainApplication.getAppContext().resources
                val iconArray = resources.obtainTypedArray(R.array.home_game_icon_array)
                val nameArray = resources.getStringArray(R.array.home_game_name_array)
                for (index in nameArray.indices) {
                    val gameName = nameArray[index]
                    // Falls back to the lucky-go drawable when the icon array has no resource at
                    // this index.
                    val gameIcon = iconArray.getResourceId(index, R.drawable.home_game_lucky_go)
                    val gamePersonNum = GameTimeHelper.randomAmount().toString()
                    val gameBean = GameBean(gameIcon, gameName, gamePersonNum)
                    // The game whose name matches this string is added only when isOkSpinAllowed
                    // returns true.
                    val luckOkSpin =
                        gameBean.gameName == MainApplication.getAppContext().resources.getString(R.string.home_luck_okspin)
                    if (luckOkSpin) {
                        if (CommonUtil.isOkSpinAllowed(MainApplication.getAppContext())) {
                            data.add(gameBean)
                        }
                    } else {
                        data.add(gameBean)
                    }
                }
                // The typed array is recycled once the loop is done reading it, before the list is
                // emitted.
                iconArray.recycle()
                emit(data)
            }.flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    getGameBeans().value = it
                }
        }
    }
}
