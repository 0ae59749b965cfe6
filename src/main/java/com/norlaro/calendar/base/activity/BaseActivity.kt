/*
 * Base activity that loads an optional layout in onCreate, then runs initView, initEvent and
 * initData in that order. Each of the three setContentView overloads calls the same status bar
 * setup after setting the content. It picks a light or dark status bar style from how bright the
 * main_color resource is, as judged by isLightColor.
 */
package com.norlaro.calendar.base.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.toast.ToastView
import com.lucky.calendar.R
import statusbar.StatusBarHelper

/**
 * 基类
 */
abstract class BaseActivity : AppCompatActivity(), ToastView{
    /**
     * 根据颜色的RGB值返回是否为亮色
     */
    private fun isLightColor(color: Int): Boolean {
        // Alpha is ignored and the weighted sum is scaled to 0..1, so the method is true when
        // luminance is above 0.5. White gives 1.0, which is true, and black gives 0, which is
        // false. Gray 128 gives about 0.502, which is already true, so mid-gray counts as light.
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        // 计算颜色的 luminance（亮度）
        val luminance = (0.299 * r + 0.587 * g + 0.114 * b) / 255

        // 判断亮度是否小于 0.5
        return (1 - luminance) < 0.5
    }
    /**
     * 在onCreate中调用setContentView()加载布局
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            // A layout id of -1 skips setContentView and so also skips the status bar setup. The
            // three init steps below still run, so they must cope with having no content view.
            if (-1 != getLayoutId()) {
                setContentView(getLayoutId());
            }
        // Runs only after the layout, if any, is set, so views are initialised first, then
        // listeners, then data.
        initView()
        initEvent()
        initData()
    }

    // 加载布局后设置状态栏，并按主题色的亮暗选择状态栏样式
    override fun setContentView(view: View?) {
        super.setContentView(view)
        StatusBarHelper.initStatusBar(this, true)
        if (isLightColor(resources.getColor(R.color.main_color))) {
            StatusBarHelper.setLightStatusBar(this)
        } else {
            StatusBarHelper.setDarkStatusBar(this)
        }
    }

    /**
     * Does the same status bar steps as the View overload. onCreate reaches this overload through
     * getLayoutId().
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        StatusBarHelper.initStatusBar(this, true)
        if (isLightColor(resources.getColor(R.color.main_color))) {
            StatusBarHelper.setLightStatusBar(this)
        } else {
            StatusBarHelper.setDarkStatusBar(this)
        }
    }

    /**
     * Repeats the same steps so that a view set with explicit layout params gets the same status
     * bar style.
     */
    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        StatusBarHelper.initStatusBar(this, true)
        if (isLightColor(resources.getColor(R.color.main_color))) {
            StatusBarHelper.setLightStatusBar(this)
        } else {
            StatusBarHelper.setDarkStatusBar(this)
        }
    }
}
