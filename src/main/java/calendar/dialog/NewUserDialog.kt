/*
 * Runs a one-time onboarding dialog with two panels, clGetReward and clExchange, switched by
 * visibility. The claim button loads a rewarded video ad behind a loading dialog. When the ad
 * closes, coin and diamond rewards are added, the callback is told, and an OnlineGetDialog
 * appears; dismissing it swaps in the exchange panel. A failed ad also swaps in that panel. From
 * the exchange panel, btnNext or the coin count opens ExchangeCashActivity. onActionClick reads
 * the panel visibility to pick its step, and show() displays the dialog only while FIRST_IN_HOME
 * is unset or true.
 */
package calendar.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import ads.AdKit
import ads3.VideoMoneyAd
import app.tracking.EventNames
import app.tracking.EventTracker
import com.norlaro.calendar.common.util.NetworkUtils
import coins.DiamondSumManager
import com.lucky.calendar.R.id
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.calendar.dialog.LoadingDialog
import com.norlaro.calendar.ui.money.exchange.ExchangeCashActivity
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import com.lucky.calendar.R
import org.libpag.PAGView

class NewUserDialog(val activity: FragmentActivity, val callBack: NewUserCallback) :
    Dialog(activity, R.style.AlertDialogTheme) {

    /**
     * Lets the host react at two points: when the claim button is tapped, and after the ad closes
     * and its rewards are added.
     */
    interface NewUserCallback {
        fun onRewardClaimed()
        fun onExchangeRequested()
    }

    /**
     * Created on first need and reused; if it is already showing, showAdDialog leaves it alone.
     */
    private var onlineGetDialog: OnlineGetDialog? = null

    private fun goToExchange() {
        dismiss()
        ExchangeCashActivity.start(activity)
        EventTracker.logEvent(EventNames.earnView, mutableMapOf("content_id" to "home_exchange_entrance", "value" to "newprocess"))
    }

    private fun onGetClick(view: View) {
        EventTracker.logEvent(EventNames.earnClick, mutableMapOf("content_id" to EventNames.coinPoolGet, "value" to "newprocess"))

        // Records that the big claim button was pressed; the write happens only while the flag is
        // still false.
        if (!Prefs.getBoolean("NEW_PERSON_CLICK_BIG_BUTTON", false)) {
            Prefs.putBoolean("NEW_PERSON_CLICK_BIG_BUTTON", true)
        }

        // The host hears of the tap before the ad load starts, so it is told even if the ad later
        // fails.
        callBack.onRewardClaimed()
        fetchReward()
    }

    private fun onActionClick(view: View) {
        // The loop body runs once. If the claim panel is visible, it switches
        // to the exchange panel. If the exchange panel is visible, it goes to exchange. Otherwise
        // it does nothing.
        while (true) {
            if (findViewById<ConstraintLayout>(id.clGetReward).visibility == View.VISIBLE) break
            if (findViewById<ConstraintLayout>(id.clExchange).visibility == View.VISIBLE) {
                goToExchange()
                return
            }
            return
        }
        showExchangeView()
    }

    private fun fetchReward() {
        // This loading dialog stays up until NewUserLoadCallback dismisses it in onClosed or
        // onShowFail.
        val loadingDialog = LoadingDialog()
        loadingDialog.show(activity.supportFragmentManager, "")

        VideoMoneyAd.loadAd(activity, adBehavior = NewUserLoadCallback(loadingDialog, this), entrance = "")
    }

    private fun showAdDialog() {
        // With no network only a toast appears, and showExchangeView is not called on this path,
        // so the claim panel stays visible.
        if (NetworkUtils.getNetworkType(activity) == NetworkUtils.NETWORK_NONE) {
            Toast.makeText(activity, activity.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show()
        } else {
            if (onlineGetDialog == null) {
                onlineGetDialog = OnlineGetDialog(activity, true)
            }
            onlineGetDialog?.let { dialog ->
                if (!dialog.isShowing) {
                    dialog.show()
                    // Because newProcess is true, OnlineGetDialog only displays this 50000 amount
                    // and its claim adds nothing. setCoinsNum needs tvCoinsNum, a lateinit
                    // assigned in OnlineGetDialog.initData, to be set already.
                    dialog.setCoinsNum(50000L)
                    // The listener is set again on each show, so every dismissal of the reward
                    // dialog moves this dialog to its exchange panel.
                    dialog.setOnDismissListener {
                        onAdDismissed(it)
                    }
                }
            }
        }
    }

    private fun onAdDismissed(di: DialogInterface) {
        showExchangeView()
    }

    private fun showExchangeView() {
        findViewById<ConstraintLayout>(id.clGetReward).visibility = View.GONE
        findViewById<ConstraintLayout>(id.clExchange).visibility = View.VISIBLE

        val pagViewEc = findViewById<PAGView>(id.pagViewEc)
        loadPag(pagViewEc, "new_user_biu.pag")

        // The balance is read from CoinsMgr each time the panel is shown.
        findViewById<TextView>(id.tvExchangeCoins).text = CoinsMgr.loadCoins().toString()
        // Tapping the coin count is a second way to exchange besides btnNext, and it logs a click
        // event before leaving.
        findViewById<TextView>(id.tvExchangeCoins).setOnClickListener { view ->
            onExchangeViewClick(view)
        }
    }

    private fun onExchangeViewClick(view: View) {
        EventTracker.logEvent(EventNames.earnClick, mutableMapOf("content_id" to "home_exchange_entrance", "value" to "newprocess"))
        goToExchange()
    }

    private fun setupViews() {
        setCanceledOnTouchOutside(false)

        val pagViewGet = findViewById<PAGView>(id.pagViewGet)
        loadPag(pagViewGet, "new_user_biu.pag")
        findViewById<ImageView>(id.ivGetReward).setOnClickListener { view ->
            onGetClick(view)
        }
        findViewById<View>(id.btnNext).setOnClickListener { view ->
            onActionClick(view)
        }
    }

    /**
     * Not an inner class, so it reaches the outer dialog only through the newUserDialog reference
     * it is given.
     */
    class NewUserLoadCallback(
        private val loadingDialog: LoadingDialog,
        private val newUserDialog: NewUserDialog
    ) : AdKit.AdCallback() {
        override fun onClosed() {
            loadingDialog.dismiss()
            // Both rewards are granted here on close, before the reward dialog is shown.
            CoinsMgr.addIncentiveVideoReward()
            DiamondSumManager.addBigAward()
            newUserDialog.callBack.onExchangeRequested()
            newUserDialog.showAdDialog()
        }

        override fun onShowFail() {
            loadingDialog.dismiss()
            Toast.makeText(newUserDialog.activity, newUserDialog.activity.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show()
            // On failure no reward is added and the flow goes straight to the exchange panel.
            newUserDialog.showExchangeView()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The no-title feature must be requested before setContentView.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_new_user, null))
        // Transparent background, stretched to MATCH_PARENT both ways.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setupViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is swallowed, and outside taps are off, so only the buttons move the flow on.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun show() {
        // The default of true lets the first call through; the flag is cleared before showing, so
        // later calls do nothing.
        if (Prefs.getBoolean("FIRST_IN_HOME", true)) {
            Prefs.putBoolean("FIRST_IN_HOME", false)
            super.show()
        }
    }
}
