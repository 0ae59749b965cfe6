/*
 * Supplies the main-thread Scheduler, created lazily in a holder class and passed through
 * RxAndroidPlugins both at setup and on every call, so registered hooks can replace it.
 */
package main.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.android.plugins.RxAndroidPlugins;

public final class MainSchedulers {
    private static final Scheduler scheduler =
            RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
                @Override
                public Scheduler call() throws Exception {
                    // Reading MainHolder.instance first loads the holder, which is when the
                    // main-looper Handler is made.
                    return MainHolder.instance;
                }
            });

    public static Scheduler mainScheduler() {
        return RxAndroidPlugins.onMainThreadScheduler(scheduler);
    }

    private static final class MainHolder {
        /**
         * Not async, so its messages follow the looper's normal ordering.
         */
        static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
