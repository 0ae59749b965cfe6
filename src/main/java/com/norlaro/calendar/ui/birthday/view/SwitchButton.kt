/*
 * Holds its state only in isChecked, and derives the label styling from it through
 * updateSwitchView. Taps are the only path that notifies the listener. setSwitchState and
 * setChecked change the state silently.
 */
package com.norlaro.calendar.ui.birthday.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lucky.calendar.R

/**
 * A two-part switch: the "selected" label (left) is lit while checked, the "normal" label (right)
 * otherwise. A tap flips it, redraws and tells the listener. setChecked only stores the state;
 * updateSwitchView redraws, setSwitchState does both. The labels may come from android:textOn and
 * android:textOff in the layout.
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(checked: Boolean)
    }

    /**
     * Starts true, so the left label is lit until told otherwise. Assigning this property directly
     * leaves the view unchanged.
     */
    var isChecked: Boolean = true

    private val selectedText = label()
    private val normalText = label()
    private var listener: OnCheckedChangeListener? = null

    init {
        orientation = HORIZONTAL
        // Zero width with weight 1 on both labels splits the width into equal halves.
        addView(selectedText, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(normalText, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        selectedText.text = attrText(attrs, "textOn")
        normalText.text = attrText(attrs, "textOff")
        updateSwitchView(isChecked)
        setOnClickListener {
            isChecked = !isChecked
            updateSwitchView(isChecked)
            // The listener gets the new state after the redraw.
            listener?.onCheckedChanged(isChecked)
        }
    }

    private fun label() = TextView(context).apply { gravity = Gravity.CENTER }

    private fun attrText(attrs: AttributeSet?, name: String): CharSequence {
        attrs ?: return ""
        // A reference such as a string resource yields a non-zero id and is loaded through
        // getText. A literal yields 0, so its raw value is used instead; a missing attribute gives
        // an empty label.
        val res = attrs.getAttributeResourceValue(ANDROID_NS, name, 0)
        return if (res != 0) context.getText(res) else attrs.getAttributeValue(ANDROID_NS, name) ?: ""
    }

    fun setTvSwitchSelected(text: String) {
        selectedText.text = text
    }

    fun setTvSwitchNormal(text: String) {
        normalText.text = text
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    fun updateSwitchView(checked: Boolean) {
        // The lit label gets the "on" background and white text; the other gets the "off"
        // background and dark grey text.
        val on = if (checked) selectedText else normalText
        val off = if (checked) normalText else selectedText
        on.setBackgroundResource(R.drawable.switch_button_on)
        on.setTextColor(Color.WHITE)
        off.setBackgroundResource(R.drawable.switch_button_off)
        off.setTextColor(Color.DKGRAY)
    }

    fun setSwitchState(checked: Boolean) {
        isChecked = checked
        updateSwitchView(checked)
    }

    fun isSwitchOn(): Boolean = isChecked

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
