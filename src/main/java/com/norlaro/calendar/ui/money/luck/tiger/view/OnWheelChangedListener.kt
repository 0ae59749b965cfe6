package com.norlaro.calendar.ui.money.luck.tiger.view

/**
 * 轮滑监听
 */
interface OnWheelChangedListener {
    /**
     * 当前滚轮值更改时，触发回调
     */
    fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int)
}
