/*
 * Callback receiving a WheelView and the index of its selected item.
 */
package com.norlaro.calendar.ui.money.luck.tiger.view

/**
 * item选中监听
 */
interface OnWheelItemSelectedListener {

    fun onItemSelected(wheel: WheelView?, index: Int)
}
