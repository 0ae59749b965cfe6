/*
 * Shows a sign-in completion dialog: a native ad is loaded into rlAd, a view event with the
 * signed-in content type is logged, and OK dismisses. initData assigns btnOk and rlAd, which
 * initView and initEvent read, so initData must run before both.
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
import app.tracking.EventNames
import app.tracking.EventTracker
import app.ui3.BaseActivityDialog
import com.lucky.calendar.R

class SignInFinishDialog(activity: FragmentActivity)
    : BaseActivityDialog(activity, R.style.AlertDialogTheme) {

    private val logTag = "SignInFinishDialog"

    private lateinit var btnOk: Button
    private lateinit var rlAd: RelativeLayout

    override fun getAnimStyle() = -1

    override fun getLayoutId() = R.layout.dialog_sign_in_finish

    override fun initView() {
        showAd(activity, rlAd)
    }

    override fun initEvent() {
        btnOk.setOnClickListener { view -> onOkClick(view) }
    }

    override fun initData() {
        btnOk = findViewById(R.id.btnOk)
        rlAd = findViewById(R.id.rlAd)
        EventTracker.logEvent(
            EventNames.earnView,
            mutableMapOf("content_type" to EventNames.signedIn)
        )
    }

    private fun onOkClick(view: View) {
        dismiss()
    }

    fun showAd(requireActivity: Activity, viewGroup: ViewGroup) {
        NativeMoneyAd.loadAd(requireActivity, viewGroup, SignInFinishCallback(), "")
    }

    /**
     * Has no body, so the native ad gets the base AdCallback behavior.
     */
    class SignInFinishCallback : AdKit.AdCallback()
}
