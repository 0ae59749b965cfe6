/*
 * Shows one tab-like title: it inflates its layout into itself, takes the initial text from the
 * view's XML attributes, and switches the text color and an indicator view when its selected state
 * changes. The constructor runs initView, then initEvent and initData, which are both empty.
 * Callers change the text later through either setText overload.
 */
package com.norlaro.calendar.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lucky.calendar.R

class CalendarTitleView : ConstraintLayout {

    companion object {
        private val TAG: String = CalendarTitleView::class.java.simpleName
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
        initEvent()
        initData()
    }

    fun initData() {
    }

    fun initEvent() {
    }

    fun initView(context: Context, attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_calendar_title_view, this)
        try {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                com.lucky.calendar.R.styleable.CalendarTitleView,
                0, 0
            )
            // Index 0 of the obtained array is the first attribute of the CalendarTitleView
            // styleable; when that attribute is unset, getString returns null and the title shows
            // empty.
            findViewById<TextView>(com.lucky.calendar.R.id.tv_calendar_title).text = typedArray.getString(0)
            // Recycling returns the array to the theme's pool, so it must come after every read
            // from the array.
            typedArray.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setSelected(selected: Boolean) {
        findViewById<TextView>(com.lucky.calendar.R.id.tv_calendar_title).isSelected = selected
        if (selected) {
            findViewById<TextView>(com.lucky.calendar.R.id.tv_calendar_title).setTextColor(
                ContextCompat.getColor(context, R.color.calendar_title_sel)
            )
            findViewById<View>(com.lucky.calendar.R.id.view_title_indicator).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(com.lucky.calendar.R.id.tv_calendar_title).setTextColor(
                ContextCompat.getColor(context, R.color.calendar_title_default)
            )
            // INVISIBLE keeps the indicator's space, so the title does not shift when selection
            // toggles.
            findViewById<View>(com.lucky.calendar.R.id.view_title_indicator).visibility = View.INVISIBLE
        }
    }

    fun setText(str: String) {
        findViewById<TextView>(com.lucky.calendar.R.id.tv_calendar_title).text = str
    }

    fun setText(resId: Int) {
        findViewById<TextView>(com.lucky.calendar.R.id.tv_calendar_title).setText(resId)
    }
}
