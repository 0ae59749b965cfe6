/*
 * Shows a confirmation dialog for saving a friend's birthday, built on an Activity context. The
 * confirm button only calls the registered listener and does not dismiss the dialog. The close
 * button dismisses it.
 */
package app.birthday

import android.app.Activity
import android.view.View
import com.norlaro.calendar.base.dialog.BaseContextDialog
import com.lucky.calendar.R
import kotlinx.android.synthetic.main.dialog_save_friends_birthday.*

/**
 * 保存好友生日的確認彈窗
 */
class SaveFriendsBirthdayDialog(private var activity: Activity) : BaseContextDialog(activity) {

    // Stays null until setOnConfirmListener is called; while it is null, confirm does nothing.
    private var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getLayoutId(): Int = R.layout.dialog_save_friends_birthday

    override fun initView() {}

    override fun initData() {}

    override fun initEvent() {
        btn_confirm.setOnClickListener {
            onConfirmClick(it)
        }
        btn_close.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    companion object
}
