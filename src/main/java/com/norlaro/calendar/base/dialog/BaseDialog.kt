/*
 * DialogFragment base that sets a no-title, DialogFullScreen style in onCreate and inflates
 * getLayoutId() into mRootView. It runs initView, initEvent and initData once the view exists. In
 * onStart, after the dialog window exists, it lays the window out under a transparent status bar
 * and stretches it to fill the screen. The showToast overrides only forward to ToastView's
 * defaults.
 */
package com.norlaro.calendar.base.dialog

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import app.toast.ToastView
import com.lucky.calendar.R

abstract class BaseDialog : DialogFragment(), ToastView {

    /**
     * Holds the view returned from onCreateView, so subclasses can reach it after inflation.
     */
    protected var mRootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate
        // rather than later.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)  // 隐藏title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    override fun onStart() {
        super.onStart()
        dialog!!.also {
            it.window!!.apply {
                val decorView = it.window?.decorView
                // Layout-fullscreen and layout-stable let content draw under the status bar. The
                // system-bar-backgrounds flag is required for the statusBarColor set below to take
                // effect.
                decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = android.graphics.Color.TRANSPARENT

                // 设置弹窗铺满全屏
                val params = it.window?.attributes
                // The attributes are assigned back to the window so that the MATCH_PARENT width
                // and height are applied.
                params!!.gravity = Gravity.FILL_VERTICAL
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                this.attributes = params
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        initData()
    }

    override fun showToast(resId: Int) {
        super.showToast(resId)
    }

    override fun showToast(resId: Int, duration: Int) {
        super.showToast(resId, duration)
    }

    override fun showToast(message: String) {
        super.showToast(message)
    }

    override fun showToast(message: String, duration: Int) {
        super.showToast(message, duration)
    }
}
