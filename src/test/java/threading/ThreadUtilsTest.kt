/*
 * Checks the postLiveDataValue extension. Called on the main thread, it sets the value at once;
 * called from another thread, it posts it, so the value changes only when the main looper runs.
 */
package threading

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThreadUtilsTest {
    @Test fun setsOnTheMainThreadAndPostsFromAnother() {
        val data = MutableLiveData<Boolean>()
        data.postLiveDataValue(true)
        assertEquals(true, data.value)

        val worker = Thread { data.postLiveDataValue(false) }
        worker.start(); worker.join()
        assertEquals("not yet delivered", true, data.value)
        // Robolectric's main looper holds the posted task until it is idled here.
        ShadowLooper.idleMainLooper()
        assertEquals(false, data.value)
    }
}
