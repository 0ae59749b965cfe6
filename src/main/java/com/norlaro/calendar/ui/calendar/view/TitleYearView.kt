/*
 * Header that shows a year label and a day number: the year text is the TrunkBranchAnnals form of
 * the year joined with the calendar_year string, and the day is the plain number. Both setters
 * write straight into views inflated by the constructor.
 */
package com.norlaro.calendar.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mimelor.calendarview.util.TrunkBranchAnnals
import com.lucky.calendar.R

class TitleYearView : ConstraintLayout {

    companion object {
        private val TAG: String = TitleYearView::class.java.simpleName
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    fun initView(context: Context, attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_title_year, this)
        try {
            context.theme.obtainStyledAttributes(
                attrs,
                com.lucky.calendar.R.styleable.CalendarTitleView,
                0, 0
            ).recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setYear(year: Int) {
        // No separator is placed between the TrunkBranchAnnals text and the calendar_year string.
        findViewById<TextView>(com.lucky.calendar.R.id.tv_title_year).text = "${
            TrunkBranchAnnals.getTrunkBranchYear(year)}${resources.getString(
            R.string.calendar_year
        )
        }"
    }

    fun setDay(day: Int) {
        // Written as decimal with no padding, so 5 shows as "5".
        findViewById<TextView>(com.lucky.calendar.R.id.tv_title_day).text = "$day"
    }
}
