/*
 * Schedules a one-shot delayed callback on the main thread and keeps an online counter that
 * belongs to the current day. timer cancels any pending run and restores the counter from Prefs if
 * the last start fell on the same yyyyMMdd day, or zeroes it if not. It then stores the start time
 * and runs block after the delay, adding one to the counter. saveData persists the counter so the
 * next same-day timer call resumes from it. All state sits in the companion and is shared by every
 * caller.
 */
package com.norlaro.calendar.ui.money.home.timertask

import com.norlaro.calendar.common.util.Prefs
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import logging.LogUtil
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class RxTimerUtil {

    companion object TimerControl {
        private var onlineTime = 0L

        private var disposable: Disposable? = null

        private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

        fun setDisposable(disposable: Disposable?) {
            this.disposable = disposable
        }

        fun getDisposable(): Disposable? {
            return disposable
        }

        fun getOnlineTime(): Long {
            return onlineTime
        }

        /**
         * 倒计时
         */
        fun timer(block: () -> Unit, after: Long) {
            LogUtil.d("调用RxTimerUtil timer")

            // Disposing the earlier subscription means only the most recent block can still fire.
            if (getDisposable() != null && !getDisposable()!!.isDisposed) {
                getDisposable()?.dispose()
            }

            // 获取上次开始计时的时间
            val beforeTime = Prefs.getLong("TIMERTASK_DATE_CHANGE", System.currentTimeMillis())

            // On the first call Prefs returns now as the default, so the dates match and the
            // stored counter, 0 by default, is loaded. A start at 23:59 followed by a call at
            // 00:01 gives different strings, so the counter resets.
            val beforeDateStr = dateFormat.format(beforeTime)

            val currentDateStr = dateFormat.format(System.currentTimeMillis())

            // 判断计时是否溢出（隔天未使用过app），是则清空计时
            if (currentDateStr == beforeDateStr) {
                // 计时自上次暂停时间计
                onlineTime = Prefs.getLong("TIMERTASK_DATE_ONLINE_TIME", 0)
            } else {
                resetData()
            }

            // This is written before scheduling so the next call compares its date against this
            // start.
            Prefs.putLong("TIMERTASK_DATE_CHANGE", System.currentTimeMillis())
            Observable.timer(after, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // The handle is kept so that cancelTimer or the next timer call can
                        // dispose of it.
                        setDisposable(d)
                    }

                    override fun onNext(t: Long) {
                        block()
                        // Observable.timer emits once, so each completed timer adds exactly one.
                        onlineTime++
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }

        /**
         * 重置计时
         */
        fun resetData() {
            LogUtil.d("调用RxTimerUtil resetData")
            // Persisting the zero stops a later same-day timer call from reloading the old count.
            onlineTime = 0
            Prefs.putLong("TIMERTASK_DATE_ONLINE_TIME", onlineTime)
        }

        /**
         * 取消计时
         */
        fun cancelTimer() {
            LogUtil.d("调用RxTimerUtil cancel")
            if (getDisposable() != null && !getDisposable()!!.isDisposed)
                getDisposable()!!.dispose()
        }

        /**
         * 保存时间
         */
        fun saveData() {
            LogUtil.d("调用RxTimerUtil save")
            Prefs.putLong("TIMERTASK_DATE_ONLINE_TIME", getOnlineTime())
        }
    }
}
