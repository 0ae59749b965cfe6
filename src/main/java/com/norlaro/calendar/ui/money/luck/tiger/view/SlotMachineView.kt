package com.norlaro.calendar.ui.money.luck.tiger.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lucky.calendar.R

/**
 * Three reels. startRoll rolls them all to the reward level set before (one item per level of
 * SlotMachineViewModel.coinsForRoll); when the last reel stops the scroll listener gets the level.
 */
class SlotMachineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), OnWheelScrollStateListener {

    private val wheels = List(3) {
        WheelView(context).also { wheel ->
            wheel.items = resources.getStringArray(R.array.slot_machine_items).toList()
            wheel.scrollStateListener = this
            addView(wheel, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }
    private var scrollListener: ((Int) -> Unit)? = null
    private var reward = 0
    private var stopped = 0

    init {
        orientation = HORIZONTAL
    }

    fun setOnScrollListener(listener: (Int) -> Unit) {
        scrollListener = listener
    }

    fun setReward(level: Int) {
        reward = level
    }

    fun startRoll() {
        // Reset the count on every roll; otherwise a second roll would count up to 4, 5 and 6 and
        // never equal the reel count.
        stopped = 0
        // Each reel turns once more and runs 300 ms longer than the one to its left (2, 3 and 4
        // turns over 1500, 1800 and 2100 ms), so the reels stop from left to right.
        wheels.forEachIndexed { index, wheel -> wheel.roll(reward, 2 + index, 1500L + 300L * index) }
    }

    override fun onScrollStart(wheel: WheelView?) {
    }

    override fun onScrollStop(wheel: WheelView?) {
        // Fires the listener once per roll, when the third reel has stopped.
        if (++stopped == wheels.size) {
            scrollListener?.invoke(reward)
        }
    }
}
