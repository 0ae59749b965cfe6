/*
 * Dispatches messages on the given looper as a plain Handler does, but swallows any Throwable
 * thrown while handling one.
 */
package com.norlaro.calendar.libs.util.handler

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Description: 防止handler消息执行发生崩溃
 */
class SafeHandler(looper: Looper) : Handler(looper) {
    override fun dispatchMessage(msg: Message) {
        try {
            super.dispatchMessage(msg)
        } catch (ignored: Throwable) {
        }
    }
}
