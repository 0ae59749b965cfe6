/*
 * Fragment base that inflates getLayoutId() into rootView, or finishes the host activity when the
 * id is -1. Once the view is created it runs initView, initEvent and initData in that order.
 * Subclasses must implement onKeyDown, and the showToast overrides only forward to ToastView's
 * defaults.
 */
package com.norlaro.calendar.base.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.toast.ToastView
import logging.LogUtil

abstract class BaseFragment : Fragment(), ToastView{
    protected var rootView : View? = null
    private val TAG = "BaseFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null means onViewCreated is not called, so for a -1 layout the init steps
        // never run.
        if (-1 == getLayoutId()) {
            activity?.finish()
            return null
        }
        rootView = inflater.inflate(getLayoutId(),container,false)
        LogUtil.debug(TAG, " onCreateView ")
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        initData()
    }

    /**
     * Each subclass must say whether it consumed the key. This class never calls the method
     * itself.
     */
    abstract fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean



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
