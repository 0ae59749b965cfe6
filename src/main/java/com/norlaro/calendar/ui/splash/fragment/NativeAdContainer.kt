/*
 * FrameLayout that stores a Boolean flag passed to setVisibility and logs that flag whenever its
 * window visibility changes.
 */
package com.norlaro.calendar.ui.splash.fragment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import logging.LogUtil

class NativeAdContainer : FrameLayout {

    private var visible = false

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // This logs the stored flag, not the visibility argument.
        LogUtil.logWithTag(TAG, "isVisibility $visible")
    }

    /**
     * This Boolean overload is separate from View.setVisibility(Int) and does not show or hide the
     * view.
     */
    fun setVisibility(visibility: Boolean) {
        this.visible = visibility
    }

    constructor(
        context: Context
    ) : super(context)

    constructor(
        context: Context, attrs: AttributeSet
    ) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    companion object {
        private const val TAG = "NativeAdContainer"
    }
}
