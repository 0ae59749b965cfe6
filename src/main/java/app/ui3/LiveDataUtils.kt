/*
 * Lets a MutableLiveData be updated from any thread: on the main looper the value is set at once,
 * and otherwise postValue is called from a task given to ThreadPoolManager.post.
 */
package app.ui3

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.norlaro.calendar.common.util.ThreadPoolManager

fun <T> MutableLiveData<T>.setValueSafely(data: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) { value = data }
    else ThreadPoolManager.post { postValue(data) }
}

/** The object form callers use: LiveDataUtils.setValueSafely(liveData, value). */
object LiveDataUtils {
    fun <T> setValueSafely(liveData: MutableLiveData<T>, data: T) = liveData.setValueSafely(data)
}
