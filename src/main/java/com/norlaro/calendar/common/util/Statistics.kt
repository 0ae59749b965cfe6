package com.norlaro.calendar.common.util

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Reports a start event to its observers: MainApplication observes initEvent and runs the
 * privacy-gated SDK set-up when "init" arrives.
 */
object Statistics {
    fun track(event: MutableLiveData<String>, name: String) {
        // setValue works only on the main thread. Elsewhere postValue is used, which keeps only
        // the latest of rapid posts.
        if (Looper.myLooper() == Looper.getMainLooper()) event.value = name else event.postValue(name)
    }
}
