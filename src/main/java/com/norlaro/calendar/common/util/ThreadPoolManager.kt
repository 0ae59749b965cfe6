package com.norlaro.calendar.common.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One shared pool for short background tasks. */
object ThreadPoolManager {
    /**
     * Idle threads are reused, and a new one starts whenever all are busy.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    fun post(task: Runnable) {
        executor.execute(task)
    }
}
