/*
 * A row with an icon and a scrolling text line that uses the same view_custom_text layout as
 * CustomTextView; setBirthdayContent fills both parts after construction.
 */
package com.norlaro.calendar.ui.calendar.view.week

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lucky.calendar.R

class BirthdayView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context) {

    companion object {
        private const val TAG = "BirthdayView"
    }

    init {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_text, this)
    }

    fun setBirthdayContent(iconRes: Int, contentStr: String) {
        // The icon is set as the background, not the image, so it is drawn to the ImageView's
        // bounds.
        findViewById<ImageView>(com.lucky.calendar.R.id.iv_icon).setBackgroundResource(iconRes)
        findViewById<MarqueeTextView>(com.lucky.calendar.R.id.tv_marquee_content).text = contentStr
    }
}
