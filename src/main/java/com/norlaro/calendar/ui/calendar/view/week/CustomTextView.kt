/*
 * A row with an icon and a scrolling text line that shows one event as its title followed by its
 * start time in brackets, and sizes the icon by which icon is shown. Every constructor ends in the
 * three-argument one, which inflates the view_custom_text layout into this view.
 */
package com.norlaro.calendar.ui.calendar.view.week

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mimelor.calendarview.event.bean.EventBean
import com.mimelor.calendarview.event.util.DateFormatUtils
import com.lucky.calendar.R
import logging.LogUtil

class CustomTextView : ConstraintLayout {

    companion object {
        private const val TAG = "CustomTextView"
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        initView(context, attributeSet)
    }


    private fun initView(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_text, this)
    }

    fun setIconSize(widthId: Int, heightId: Int) {
        // getDimension gives pixels as a float and toInt truncates, so 20.7 becomes 20.
        findViewById<ImageView>(com.lucky.calendar.R.id.iv_icon).layoutParams.width =
            context.resources.getDimension(widthId)
                .toInt()
        findViewById<ImageView>(com.lucky.calendar.R.id.iv_icon).layoutParams.height =
            context.resources.getDimension(heightId)
                .toInt()
    }

    fun setScheduleContent(iconRes: Int, eventBean: EventBean) {
        // Example: the title Meeting with a start at 09:05 gives Meeting, a space, then 09:05
        // wrapped in the left_bracket and right_bracket strings.
        val contentStr = "${eventBean.title}" +
                " ${context.resources.getString(R.string.left_bracket)}${DateFormatUtils.long2Str(
                    eventBean.startDate.toLong(), "HH:mm")
                }${context.resources.getString(R.string.right_bracket)}"
        LogUtil.log(
            TAG, " setScheduleContent scheduleBirthdayBean : $eventBean contentStr : $contentStr "
        )
        findViewById<ImageView>(com.lucky.calendar.R.id.iv_icon).setImageResource(iconRes)
        findViewById<MarqueeTextView>(com.lucky.calendar.R.id.tv_marquee_content).text = contentStr
        // The birthday icon gets its own size; both branches pass the width dimension for width
        // and for height, so the icon stays square.
        if (iconRes == R.mipmap.birthday_icon) {
            setIconSize(
                R.dimen.schedule_birthday_view_icon_width, R.dimen.schedule_birthday_view_icon_width
            )
        } else {
            setIconSize(
                R.dimen.schedule_view_width, R.dimen.schedule_view_width
            )
        }
    }

}
