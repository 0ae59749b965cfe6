/*
 * Shows a dialog that loads a native ad into its ad container and closes when the OK button is
 * tapped. The base dialog drives setup through the overridden hooks. The btnOk and rlAd fields are
 * lateinit and assigned only in initData, so initView and initEvent work only after initData has
 * run. Tapping OK logs a click event before dismissing.
 */
package dialogs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import ads.AdKit
import ads3.NativeMoneyAd
import app.tracking.EventNames
import app.tracking.EventTracker
import app.ui3.BaseActivityDialog
import com.lucky.calendar.R

class ExchangeDialog(activity: FragmentActivity) : BaseActivityDialog(activity, R.style.AlertDialogTheme) {
    private lateinit var btnOk: Button
    private lateinit var rlAd: RelativeLayout

    override fun getLayoutId(): Int {
        return R.layout.dialog_exchange_cash
    }

    override fun initView() {
        showAd(activity, rlAd)
    }

    override fun initEvent() {
        btnOk.setOnClickListener(View.OnClickListener { view: View -> onOkClick(view) })
    }

    override fun initData() {
        btnOk = findViewById(R.id.btnOk)
        rlAd = findViewById(R.id.rlAd)
    }

    private fun onOkClick(view: View) {
        EventTracker.logEvent(
            EventNames.earnClick, mutableMapOf(
                "content_id" to "nocoin_home"
            )
        )
        // The event is logged first, so a tap is recorded even though the dialog closes right
        // after.
        dismiss()
    }

    override fun getAnimStyle(): Int {
        return -1
    }

    /**
     * Overrides nothing, so every callback keeps the behaviour inherited from AdKit.AdCallback.
     */
    class ExchangeAdCallback : AdKit.AdCallback()
    fun showAd(requireActivity: Activity, viewGroup: ViewGroup) {
        NativeMoneyAd
            .loadAd(requireActivity, viewGroup, ExchangeAdCallback(), "")
    }
}
