/*
 * Shows a dialog built from dialog_exchange_diamonds whose close and OK buttons both just dismiss
 * it, with the OK handler going through the close button's click. The two buttons are looked up in
 * bindViews and given listeners in initEvent, so bindViews must run first or the lateinit fields
 * throw.
 */
package calendar.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.ui3.BaseDialog
import com.lucky.calendar.R

class ExchangeDiamondsDialog : BaseDialog() {

    companion object {
        /**
         * Attaches a new instance to the given fragment manager under the tag "wifi_exchange",
         * with an empty arguments bundle.
         */
        fun show(fmgr: FragmentManager) {
            val dialog = ExchangeDiamondsDialog()
            dialog.arguments = Bundle()
            dialog.show(fmgr, "wifi_exchange")
        }
    }

    private val logTag = "ExchangeDiamondsForGoldcoinsDialog"

    private lateinit var mCloseBtn: ImageView
    private lateinit var mOKBtn: ConstraintLayout

    override fun getAnimStyle(): Int {
        return R.style.dialogAnimation
    }

    override fun bindViews(view: View) {
        mCloseBtn = view.findViewById(R.id.btn_close)
        mOKBtn = view.findViewById(R.id.btn_ok)
    }

    override fun getLayoutId(): Int = R.layout.dialog_exchange_diamonds

    override fun initEvent() {
        // Close button listener
        mCloseBtn.setOnClickListener { view ->
            onCloseClick(view)
        }

        // OK button listener
        mOKBtn.setOnClickListener { view ->
            onOkClick(view)
        }
    }

    private fun onOkClick(view: View) {
        // Fires the close button's listener, so OK and close share one dismiss path.
        mCloseBtn.performClick()
    }

    private fun onCloseClick(view: View) {
        // Dismisses even when the host's state is already saved, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss()
    }

    override fun initData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
