/*
 * A text view whose marquee can run without the view holding real focus, so several rows can
 * scroll at once; it adds no state of its own.
 */
package com.norlaro.calendar.ui.calendar.view.week

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Always reports itself focused and selected so the marquee keeps scrolling.
 */
class MarqueeTextView : AppCompatTextView {

    override fun isFocused(): Boolean {
        return true
    }

    override fun isSelected(): Boolean {
        return true
    }

    /**
     * The shorter constructors chain to the three-argument one.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)


}
