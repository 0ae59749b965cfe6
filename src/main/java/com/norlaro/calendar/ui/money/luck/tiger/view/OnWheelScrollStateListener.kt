/*
 * Paired callbacks marking when a WheelView starts and stops scrolling.
 */
package com.norlaro.calendar.ui.money.luck.tiger.view

/**
 * 轮滑状态监听器
 *
 */
interface OnWheelScrollStateListener {
    fun onScrollStart(wheel: WheelView?)

    fun onScrollStop(wheel: WheelView?)
}
