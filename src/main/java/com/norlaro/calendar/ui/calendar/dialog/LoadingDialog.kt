/*
 * Shows the loading layout as a dialog that the user cannot cancel, so only code that dismisses it
 * can close it.
 */
package com.norlaro.calendar.ui.calendar.dialog

import androidx.fragment.app.FragmentManager

import com.norlaro.calendar.base.dialog.BaseDialog
import com.lucky.calendar.R

class LoadingDialog : BaseDialog() {

    override fun getLayoutId() = R.layout.dialog_loading

    override fun initData() {}

    override fun initEvent() {}

    override fun initView() {
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adds the dialog under an empty fragment tag.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, "")
    }
}
