/*
 * Shows one string of items as a reel face and animates through the items when rolled. roll counts
 * the steps to travel, a decelerating ValueAnimator advances the shown index one step per animated
 * value, and the scroll-state listener hears the start and the stop.
 */
package com.norlaro.calendar.ui.money.luck.tiger.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * One reel of the slot machine: shows its current item and rolls through the items to a target.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var items: List<String> = emptyList()
        set(value) {
            field = value
            showItem(0)
        }
    var currentItem = 0
        private set
    var scrollStateListener: OnWheelScrollStateListener? = null

    init {
        gravity = Gravity.CENTER
    }

    private fun showItem(index: Int) {
        currentItem = index
        text = items.getOrNull(index) ?: ""
    }

    /** Rolls [turns] whole turns and on to [target], then reports the stop. */
    fun roll(target: Int, turns: Int, duration: Long) {
        // Adds whole turns to the forward distance to target; adding items.size before the modulo
        // keeps that distance non-negative. With 10 items, current 7, target 2 and 3 turns, this
        // gives 30 + (2−7+10)%10 = 35 steps.
        val steps = turns * items.size + (target - currentItem + items.size) % items.size
        val start = currentItem
        ValueAnimator.ofInt(0, steps).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener { showItem((start + it.animatedValue as Int) % items.size) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    scrollStateListener?.onScrollStart(this@WheelView)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Leaves the reel showing target itself, whatever the last frame showed.
                    showItem(target)
                    scrollStateListener?.onScrollStop(this@WheelView)
                }
            })
            start()
        }
    }
}
