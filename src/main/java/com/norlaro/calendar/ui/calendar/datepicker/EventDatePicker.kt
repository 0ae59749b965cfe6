package com.norlaro.calendar.ui.calendar.datepicker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.lucky.calendar.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks a date and time between [beginTime] and [endTime] (both "yyyy-MM-dd HH:mm") on five wheels:
 * year, month, day, hour and minute. A wheel only offers what keeps the whole time in that range.
 * Confirm reports the picked time in milliseconds to the callback.
 */
class EventDatePicker(context: Context?, private val mCallback: Callback, beginTime: String, endTime: String) {

    /**
     * The timestamp is epoch milliseconds for the picked wall time in the default time zone, with
     * seconds and milliseconds at zero.
     */
    interface Callback {
        fun onTimeSelected(timestamp: Long)
    }

    private val mBegin = Calendar.getInstance()
    private val mEnd = Calendar.getInstance()
    /**
     * The one picked time. The wheels only display it: every pick is written here first, then the
     * wheels are rebuilt from it.
     */
    private val mSelected = Calendar.getInstance()

    /** False without a context or with an empty range: show then does nothing. */
    private val mCanShow: Boolean
    private var mDialog: Dialog? = null
    private var mCanShowAnim = true

    private lateinit var mYearView: PickerView
    private lateinit var mMonthView: PickerView
    private lateinit var mDayView: PickerView
    private lateinit var mHourView: PickerView
    private lateinit var mMinuteView: PickerView

    private val mYears = ArrayList<Int>()
    private val mMonths = ArrayList<Int>()
    private val mDays = ArrayList<Int>()
    private val mHours = ArrayList<Int>()
    private val mMinutes = ArrayList<Int>()

    init {
        val begin = parse(beginTime)
        val end = parse(endTime)
        // Equal bounds also count as empty. The wheel views stay uninitialised then, which is why
        // the setters check mCanShow.
        mCanShow = context != null && begin != null && end != null && begin < end
        if (mCanShow) {
            mBegin.timeInMillis = begin!!
            mEnd.timeInMillis = end!!
            mSelected.timeInMillis = begin
            initDialog(context!!)
        }
    }

    private fun initDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_event_date_picker)
        dialog.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(R.drawable.shape_event_picker_bg)
        }
        // Cancel closes without calling the callback. The pick stays in mSelected until the next
        // show replaces it.
        dialog.findViewById<TextView>(R.id.tv_picker_cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tv_picker_confirm).setOnClickListener {
            mCallback.onTimeSelected(mSelected.timeInMillis)
            dialog.dismiss()
        }
        mYearView = dialog.findViewById(R.id.dpv_event_year)
        mMonthView = dialog.findViewById(R.id.dpv_event_month)
        mDayView = dialog.findViewById(R.id.dpv_event_day)
        mHourView = dialog.findViewById(R.id.dpv_event_hour)
        mMinuteView = dialog.findViewById(R.id.dpv_event_minute)
        listen(mYearView, mYears, Calendar.YEAR)
        listen(mMonthView, mMonths, Calendar.MONTH)
        listen(mDayView, mDays, Calendar.DAY_OF_MONTH)
        listen(mHourView, mHours, Calendar.HOUR_OF_DAY)
        listen(mMinuteView, mMinutes, Calendar.MINUTE)
        mDialog = dialog
    }

    /** A wheel's pick sets its field and rebuilds the wheels below it. */
    private fun listen(view: PickerView, values: List<Int>, field: Int) {
        view.setOnSelectListener(object : PickerView.OnSelectListener {
            override fun onSelect(view: View, selected: String) {
                // Reads the index, not the shown text. refreshFrom fills values and the wheel's
                // strings from the same range, so index i is values[i]. An index past the list
                // does nothing.
                val value = values.getOrNull((view as PickerView).getSelectedIndex()) ?: return
                setField(field, value)
                // Only the wheels after this one are rebuilt; this wheel keeps its list.
                refreshFrom(field, mCanShowAnim)
            }
        })
    }

    fun setCancelable(cancelable: Boolean) {
        mDialog?.setCancelable(cancelable)
    }

    /** Without precise time only the date wheels show; the time of day stays as show set it. */
    fun setCanShowPreciseTime(canShowPreciseTime: Boolean) {
        // The wheel views are lateinit and set only when mCanShow; touching them otherwise throws.
        if (!mCanShow) return
        val visibility = if (canShowPreciseTime) View.VISIBLE else View.GONE
        mHourView.visibility = visibility
        mMinuteView.visibility = visibility
        mDialog?.findViewById<View>(R.id.tv_picker_hour_unit)?.visibility = visibility
        mDialog?.findViewById<View>(R.id.tv_picker_minute_unit)?.visibility = visibility
    }

    fun setScrollLoop(canLoop: Boolean) {
        if (!mCanShow) return
        for (view in arrayOf(mYearView, mMonthView, mDayView, mHourView, mMinuteView)) {
            view.setCanScrollLoop(canLoop)
        }
    }

    /** Whether wheels whose texts were replaced fade in. */
    fun setCanShowAnim(canShowAnim: Boolean) {
        mCanShowAnim = canShowAnim
    }

    /**
     * Opens at [dateStr] ("yyyy-MM-dd HH:mm"), moved into the range when outside it or unreadable
     * (then the start of the range).
     */
    fun show(dateStr: String) {
        val dialog = mDialog ?: return
        mSelected.timeInMillis = parse(dateStr) ?: mBegin.timeInMillis
        mSelected.set(Calendar.SECOND, 0)
        mSelected.set(Calendar.MILLISECOND, 0)
        // Clamps the whole time, so a date before the range opens at the exact begin minute, not
        // just on the begin day.
        if (mSelected.before(mBegin)) mSelected.timeInMillis = mBegin.timeInMillis
        if (mSelected.after(mEnd)) mSelected.timeInMillis = mEnd.timeInMillis
        // -1 rebuilds every wheel; opening never animates.
        refreshFrom(-1, false)
        dialog.show()
    }

    /** A new year or month keeps the day, or the month's last day when it is shorter. */
    private fun setField(field: Int, value: Int) {
        if (field == Calendar.MONTH || field == Calendar.YEAR) {
            val day = mSelected.get(Calendar.DAY_OF_MONTH)
            // Moving the day to 1 first stops the lenient Calendar from rolling over: from 31
            // January, setting February would land in March. The day is then capped at 28 or 29.
            mSelected.set(Calendar.DAY_OF_MONTH, 1)
            // Calendar months run 0 to 11; the wheel shows 1 to 12.
            mSelected.set(field, if (field == Calendar.MONTH) value - 1 else value)
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)))
        } else {
            mSelected.set(field, value)
        }
    }

    /**
     * Rebuilds the wheels below [changed] (all for -1): each offers the values that stay in range
     * given the wheels above, and keeps its value when still offered, else the nearest one.
     */
    private fun refreshFrom(changed: Int, animate: Boolean) {
        val order = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE)
        // Captured before the loop, because setField on a higher wheel can cap the day. The lower
        // wheels then aim for the value they held before.
        val wanted = IntArray(order.size) { value(order[it]) }
        for (i in order.indices) {
            val field = order[i]
            // Skips the changed wheel and every wheel above it; with -1 nothing is skipped.
            if (changed != -1 && order.indexOf(changed) >= i) continue
            // A wheel is bounded by the range only while every wheel above it sits on the bound's
            // value. Example: with begin 2024-03-15, selecting 2024-03 starts the days at 15, and
            // 2024-04 starts them at 1.
            val onBegin = order.take(i).all { value(it) == valueOf(mBegin, it) }
            val onEnd = order.take(i).all { value(it) == valueOf(mEnd, it) }
            val min = if (onBegin) valueOf(mBegin, field) else minOf(field)
            // For the day, maxOf reads mSelected after year and month were set earlier in this
            // loop, so it is that month's length.
            val max = if (onEnd) valueOf(mEnd, field) else maxOf(field)
            // Example: wanted day 31 in a 30-day month gives 30.
            val target = Math.max(min, Math.min(max, wanted[i]))
            setField(field, target)
            val values = listOf(mYears, mMonths, mDays, mHours, mMinutes)[i]
            val view = listOf(mYearView, mMonthView, mDayView, mHourView, mMinuteView)[i]
            values.clear()
            (min..max).forEach { values.add(it) }
            // Years are plain; the others are two digits, e.g. 7 becomes "07". The fixed locale
            // keeps the digits from following the device locale.
            view.setDataList(values.map { if (field == Calendar.YEAR) it.toString() else String.format(Locale.CHINA, "%02d", it) })
            // Values start at min, so the value's index is target - min.
            view.setSelected(target - min)
            if (animate) view.startAnim()
        }
    }

    private fun value(field: Int): Int = valueOf(mSelected, field)

    private fun valueOf(calendar: Calendar, field: Int): Int =
        if (field == Calendar.MONTH) calendar.get(field) + 1 else calendar.get(field)

    private fun minOf(field: Int): Int = when (field) {
        Calendar.MONTH, Calendar.DAY_OF_MONTH -> 1
        else -> 0
    }

    private fun maxOf(field: Int): Int = when (field) {
        Calendar.MONTH -> 12
        Calendar.DAY_OF_MONTH -> mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)
        Calendar.HOUR_OF_DAY -> 23
        else -> 59
    }

    private fun parse(time: String): Long? = try {
        // SimpleDateFormat is lenient by default, so an out-of-range field rolls over: "2024-02-30
        // 10:00" reads as 1 March. Text after the minutes is ignored, and unreadable input gives
        // null.
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time)?.time
    } catch (e: Exception) {
        null
    }
}
