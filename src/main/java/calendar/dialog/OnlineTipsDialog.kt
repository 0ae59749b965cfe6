/*
 * Shows a tips dialog whose OK button just dismisses it, with a native ad loaded into rlAd.
 * initData assigns both views, and initView and initEvent read them, so initData must run first or
 * the lateinit fields throw.
 */
package calendar.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import ads.AdKit
import ads3.NativeMoneyAd
import app.ui3.BaseActivityDialog
import com.lucky.calendar.R

class OnlineTipsDialog(
    activity: FragmentActivity,
) : BaseActivityDialog(activity, R.style.AlertDialogTheme) {

    private lateinit var btnOk: Button
    private lateinit var rlAd: RelativeLayout

    override fun getAnimStyle() = -1
    override fun getLayoutId() = R.layout.dialog_online_tips
    override fun initView() {
        showAd(activity, rlAd)
    }

    override fun initEvent() {
        btnOk.setOnClickListener { view ->
            onOkClick(view)
        }
    }

    override fun initData() {
        btnOk = findViewById(R.id.btnOk)
        rlAd = findViewById(R.id.rlAd)
    }

    private fun onOkClick(view: View) {
        dismiss()
    }

    fun showAd(requireActivity: Activity, viewGroup: ViewGroup) {
        // The ad reports to OnlineTipsCallback, which overrides nothing from AdCallback.
        NativeMoneyAd.loadAd(requireActivity, viewGroup, OnlineTipsCallback(), "")
    }

    class OnlineTipsCallback : AdKit.AdCallback() {
    }
}
