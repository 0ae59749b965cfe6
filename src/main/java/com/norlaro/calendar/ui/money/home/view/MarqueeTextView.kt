/*
 * A TextView that always reports itself focused and selected, so TextView's marquee scrolling can
 * run without the view actually holding focus or being selected by the app.
 */
package com.norlaro.calendar.ui.money.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView

/**
 * 通用文本跑马灯效果
 */
@SuppressLint("AppCompatCustomView")
class MarqueeTextView : TextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Returning true here and in isSelected keeps the marquee condition met even while another
     * view has focus.
     */
    override fun isFocused(): Boolean {
        return true
    }

    override fun isSelected(): Boolean {
        return true
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }
}
