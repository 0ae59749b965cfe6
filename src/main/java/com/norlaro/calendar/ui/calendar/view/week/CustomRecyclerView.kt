/*
 * A RecyclerView that, at the start of each touch gesture, tells an optional listener whether its
 * content can scroll vertically and asks its parent not to intercept. It hands interception back
 * to the parent when the gesture ends. Its own interception decision is still the RecyclerView
 * default.
 */
package com.norlaro.calendar.ui.calendar.view.week

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.LogUtil

class CustomRecyclerView : RecyclerView {

    private val TAG = "CustomRecyclerView"

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context, attributeSet, defStyle
    )

    private var mLayoutManager: LinearLayoutManager? = null

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        LogUtil.log(TAG, "onInterceptTouchEvent e?.action ${e?.action}")
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                // canScrollVertically(1) tests scrolling toward the end and -1 toward the start; a
                // list whose items all fit reports false, and a list scrolled halfway reports
                // true.
                if (canScrollVertically(1) || canScrollVertically(-1)) {
                    LogUtil.log(
                        TAG,
                        " ACTION_DOWN 2 ${!canScrollVertically(1)}    ${!canScrollVertically(-1)}"
                    )
                    interceptTouchEventListener?.onInterceptListener(true)
                } else {
                    LogUtil.log(
                        TAG,
                        " ACTION_DOWN 1 ${!canScrollVertically(1)}    ${!canScrollVertically(-1)}"
                    )
                    interceptTouchEventListener?.onInterceptListener(false)
                }
                // This is sent for every down, scrollable or not, so an enclosing scroll or pager
                // view leaves the whole gesture to this list until up or cancel.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                LogUtil.log(
                    TAG,
                    " ACTION_MOVE  ${!canScrollVertically(1)}    ${!canScrollVertically(-1)}"
                )

                /**
                 * <0:不能下滑
                 * >0:不能上滑
                 */
                if (canScrollVertically(1)) {
                    canScrollVertically(-1)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //释放控制权
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning the base result keeps RecyclerView's own drag handling intact.
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Just calls the callback at once with isIntercept; nothing is stored.
     */
    fun setInterceptTouchEvent(isIntercept: Boolean, callback: (Boolean) -> Unit) {
        callback.invoke(isIntercept)
    }

    interface InterceptTouchEventListener {
        fun onInterceptListener(isIntercept: Boolean)
    }

    /**
     * The host sets this to receive the scrollability flag on each ACTION_DOWN; while it is null,
     * nothing is reported.
     */
    var interceptTouchEventListener: InterceptTouchEventListener? = null
}
