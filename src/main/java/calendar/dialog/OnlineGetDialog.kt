/*
 * Shows a coin reward dialog with a native ad in rlAd and a claim button. Claiming adds the stored
 * amount to CoinsMgr, clears RxTimerUtil's data, dismisses and logs a click. The amount is set by
 * setCoinsNum, either passed in or derived from online time. With newProcess set, the claim adds
 * nothing and the view event gains a newprocess value. initData assigns the views that initView,
 * initEvent and setCoinsNum use, so it must run before all three.
 */
package calendar.dialog

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ads.AdKit
import ads3.NativeMoneyAd
import app.tracking.EventNames
import app.tracking.EventTracker
import app.ui3.BaseActivityDialog
import coins.CoinsFormatter
import com.norlaro.calendar.ui.calendar.dialog.LoadingDialog
import com.norlaro.calendar.ui.money.home.timertask.RxTimerUtil
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import com.lucky.calendar.R

class OnlineGetDialog(
    activity: FragmentActivity,
    private val newProcess: Boolean = false
) : BaseActivityDialog(activity, R.style.AlertDialogTheme) {

    private val logTag = "OnlineGetDialog"

    /**
     * Amount credited on claim; it stays 0 until setCoinsNum is called.
     */
    private var coins = 0L
    private lateinit var btnGetCoins: Button
    private lateinit var tvCoinsNum: TextView
    private lateinit var rlAd: RelativeLayout
    private lateinit var loadingDialog: LoadingDialog

    override fun getAnimStyle() = -1
    override fun getLayoutId() = R.layout.dialog_online_get
    override fun initView() {
        showAd(activity, rlAd)
    }

    override fun initEvent() {
        btnGetCoins.setOnClickListener { view ->
            onGetCoinsClick(view)
        }
    }

    override fun initData() {
        EventTracker.logEvent(
            EventNames.earnView,
            mutableMapOf("content_type" to "coin_get_toast").apply {
                if (newProcess) {
                    put("value", "newprocess")
                }
            })
        btnGetCoins = findViewById(R.id.btnGetCoins)
        tvCoinsNum = findViewById(R.id.tvCoinsNum)
        rlAd = findViewById(R.id.rlAd)
        loadingDialog = LoadingDialog()
    }

    private fun onGetCoinsClick(view: View) {
       claimCoins()
    }

    private fun claimCoins() {
        // Coins are added before dismiss, so the balance is already updated when any dismiss
        // listener reads it.
        addCoins()
        dismiss()
        EventTracker.logEvent(EventNames.earnClick,
            mutableMapOf("content_id" to EventNames.coinPoolToastGet))
    }

    private fun addCoins() {
        if (newProcess) return
        CoinsMgr.addCoins(coins)
        // Timer data is cleared only after coins were actually credited, since the newProcess path
        // returns above.
        RxTimerUtil.resetData()
    }

    fun showAd(requireActivity: Activity, viewGroup: ViewGroup) {
        NativeMoneyAd.loadAd(requireActivity, viewGroup, OnlineGetCallback(), "")
    }

    /**
     * Overrides nothing, so the native ad gets the base AdCallback behavior.
     */
    class OnlineGetCallback : AdKit.AdCallback() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed, so it cannot close this dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun setCoinsNum(amount: Long = 0L) {
        // A zero amount means the reward is derived by passing the online time through
        // CoinsMgr.clampReward. Any other value is used as given; for example, setCoinsNum(50000L)
        // stores 50000.
        coins = if (amount == 0L) CoinsMgr.clampReward(RxTimerUtil.getOnlineTime())
        else amount
        tvCoinsNum.text = CoinsFormatter.formatGain(coins)
    }
}
