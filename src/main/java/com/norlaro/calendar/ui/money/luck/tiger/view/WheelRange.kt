/*
 * Inclusive span of count integers beginning at start.
 */
package com.norlaro.calendar.ui.money.luck.tiger.view

/**
 * 滚轮范围对象
 */
class WheelRange(val start: Int, val count: Int) {

    val end: Int
        get() {
            // Start 5 and count 3 give end 7; a count of 0 leaves the range empty.
            return start + count - 1
        }

    fun contains(value: Int): Boolean {
        return value in start..end
    }
}
