package com.norlaro.calendar.ui.calendar.datepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A wheel of strings: the selected one in the middle row, two neighbours above and below. Dragging
 * moves the selection one row per row height travelled (a downward drag goes back in the list);
 * on release the listener gets the selected string. With scroll loop on, the ends join.
 * setDataList and setSelected do not call the listener.
 */
class PickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnSelectListener {
        fun onSelect(view: View, selected: String)
    }

    private val dataList = ArrayList<String>()
    private var selectedIndex = 0
    private var canScrollLoop = true
    private var listener: OnSelectListener? = null

    /** Finger travel not yet turned into a row change. */
    private var scrollOffset = 0f
    private var lastY = 0f
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /**
     * Five rows share the height. Before layout the height is 0, so each row falls back to 40dp.
     */
    private val itemHeight: Float get() = if (height > 0) height / VISIBLE_ROWS.toFloat() else ROW_DP * density

    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    fun setDataList(list: List<String>) {
        dataList.clear()
        dataList.addAll(list)
        // Keeps the index inside a shorter list; an empty list gives 0.
        selectedIndex = selectedIndex.coerceIn(0, maxOf(0, dataList.size - 1))
        scrollOffset = 0f
        invalidate()
    }

    fun setSelected(index: Int) {
        if (dataList.isEmpty()) return
        selectedIndex = index.coerceIn(0, dataList.size - 1)
        scrollOffset = 0f
        invalidate()
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun getSelectedText(): String = dataList.getOrElse(selectedIndex) { "" }

    fun setCanScrollLoop(canScrollLoop: Boolean) {
        this.canScrollLoop = canScrollLoop
    }

    /** A short fade-in that shows the wheel's contents changed. */
    fun startAnim() {
        alpha = 0.4f
        animate().alpha(1f).setDuration(ANIM_MILLIS).start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With nothing to show, the touch is not consumed, so the parent gets it.
        if (dataList.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                // Keeps a scrolling parent from taking the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> follow(event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                follow(event.y)
                scrollOffset = 0f
                invalidate()
                // Fires on every release or cancel, even after a tap that moved nothing.
                listener?.onSelect(this, dataList[selectedIndex])
            }
        }
        return true
    }

    /** Adds the finger's travel to [y]; each half row beyond the middle moves the selection a row. */
    private fun follow(y: Float) {
        scrollOffset += y - lastY
        lastY = y
        // Example with 40px rows: a 25px downward drag moves back one row and leaves -15, so the
        // text keeps following the finger.
        while (scrollOffset > itemHeight / 2) {
            // At an end without loop the extra travel is dropped, so the wheel stops at the first
            // or last item.
            if (!moveBy(-1)) { scrollOffset = 0f; break }
            scrollOffset -= itemHeight
        }
        while (scrollOffset < -itemHeight / 2) {
            if (!moveBy(1)) { scrollOffset = 0f; break }
            scrollOffset += itemHeight
        }
        invalidate()
    }

    private fun moveBy(step: Int): Boolean {
        var next = selectedIndex + step
        if (next !in dataList.indices) {
            if (!canScrollLoop) return false
            // floorMod wraps -1 to the last index and size to 0.
            next = Math.floorMod(next, dataList.size)
        }
        selectedIndex = next
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dataList.isEmpty()) return
        val centerY = height / 2f
        for (row in -VISIBLE_ROWS / 2..VISIBLE_ROWS / 2) {
            var index = selectedIndex + row
            if (index !in dataList.indices) {
                // A list shorter than five rows is not wrapped on screen, so no value shows twice.
                if (!canScrollLoop || dataList.size < VISIBLE_ROWS) continue
                index = Math.floorMod(index, dataList.size)
            }
            val y = centerY + row * itemHeight + scrollOffset
            val distance = Math.abs(y - centerY) / itemHeight
            // 18sp in the middle, 14sp one row away, 10sp two rows away, and sizes in between
            // during a drag.
            paint.textSize = (TEXT_SP - 4 * distance) * density
            paint.color = if (row == 0) Color.parseColor("#FF333333") else Color.parseColor("#FF999999")
            // Shifting by half of ascent plus descent centres the glyphs on y.
            canvas.drawText(dataList[index], width / 2f, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    private companion object {
        const val VISIBLE_ROWS = 5
        const val ROW_DP = 40
        const val TEXT_SP = 18
        const val ANIM_MILLIS = 200L
    }
}
