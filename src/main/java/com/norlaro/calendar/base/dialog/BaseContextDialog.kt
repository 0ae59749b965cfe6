/*
 * Full-screen-styled Dialog base that inflates getLayoutId() and runs initView, initEvent and
 * initData in that order during onCreate. Its showToast overrides only forward to ToastView's
 * defaults.
 */
package com.norlaro.calendar.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.toast.ToastView
import com.lucky.calendar.R

abstract class BaseContextDialog(context: Context) : Dialog(context, R.style.Dialog_Fullscreen) , ToastView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with a null parent, so layout params on the XML root are not
        // applied.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null))
        initView()
        initEvent()
        initData()
    }

    override fun showToast(resId: Int, duration: Int) {
        super.showToast(resId, duration)
    }

    override fun showToast(message: String, duration: Int) {
        super.showToast(message, duration)
    }

}
