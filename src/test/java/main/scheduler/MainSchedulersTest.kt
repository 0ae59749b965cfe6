/*
 * Checks that MainSchedulers.mainScheduler queues items on the main looper rather than running
 * them at once: values emitted on a new thread wait until the paused Robolectric main looper is
 * idled, then arrive there in order.
 */
package main.scheduler

import android.os.Looper
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainSchedulersTest {
    @Test fun deliversOnTheMainThreadOnlyAfterTheMainLooperRuns() {
        val mainThread = Looper.getMainLooper().thread
        // Synchronized lists, since both the emitting thread and the test thread touch them.
        val emittedOn = Collections.synchronizedList(mutableListOf<Thread>())
        val received = Collections.synchronizedList(mutableListOf<Int>())
        val receivedOn = Collections.synchronizedList(mutableListOf<Thread>())
        // Counted down on completion, so the test knows all three values were emitted before it
        // checks delivery.
        val emitted = CountDownLatch(1)

        Observable.just(1, 2, 3)
            .subscribeOn(Schedulers.newThread())
            .doOnNext { emittedOn += Thread.currentThread() }
            .doOnComplete { emitted.countDown() }
            .observeOn(MainSchedulers.mainScheduler())
            .subscribe { received += it; receivedOn += Thread.currentThread() }

        assertTrue(emitted.await(5, TimeUnit.SECONDS))
        assertTrue("emitted off the main thread", emittedOn.none { it == mainThread })
        // Emission has finished yet nothing has arrived, which shows the items are queued on the
        // main looper.
        assertEquals("nothing delivered before the main looper runs", emptyList<Int>(), received.toList())

        // Running the main looper's queue delivers the waiting items on the main thread.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1, 2, 3), received.toList())
        assertTrue("delivered on the main thread", receivedOn.all { it == mainThread })
    }
}
