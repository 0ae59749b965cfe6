/*
 * Provides helpers that move work onto the main thread through one shared main-looper handler.
 * postLiveDataValue sets the value at once on the main thread. From any other thread it goes
 * through postToMain instead.
 */
package threading

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.norlaro.calendar.libs.util.handler.SafeHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// 线程处理工具类

private val mainHandler = SafeHandler(Looper.getMainLooper())
private val executor: ExecutorService = Executors.newCachedThreadPool()

private fun <T> invokeBlock(block: (T) -> Unit, t: T) {
    block(t)
}

/**
 * 更新LiveData的值，在主线程会立即更新，在子线程会通过post更新
 */
fun <T> MutableLiveData<T>.postLiveDataValue(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        setValue(value)
    } else {
        // Off the main thread the update first reaches the main thread through mainHandler, then
        // is applied with postValue, so it lands later and not in this call.
        postToMain(this) { liveData: MutableLiveData<T> -> liveData.postValue(value) }
    }
}

fun <T> postToMain(t: T, block: (T) -> Unit) {
    mainHandler.post(Runnable { invokeBlock(block, t) })
}
