package com.norlaro.calendar.ui.main

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.android.providers.calendar.CalendarProvider
import com.lucky.calendar.R
import com.norlaro.calendar.common.util.CustomVideoView
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.main.activity.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import main.scheduler.MainSchedulers
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import weather.WeatherSettings
import weatherservice.WeatherService
import java.time.Duration

/**
 * The host's part of a run (the start command and the shell's tests): what a device and its user
 * would supply around the app, nothing of the app itself.
 */
object AppHost {
    /**
     * Held so tearDown can stop the service that setUp started.
     */
    private var weather: WeatherService? = null

    /** The system calendar provider, the weather services on this machine, and Rx timers on the main looper's clock. */
    fun setUp() {
        // Registered under the real authority, so CalendarContract queries reach this provider.
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        weather = WeatherService().start().also {
            // The app finds the local service through the same settings keys it reads in normal
            // use.
            Prefs.putString(WeatherSettings.KEY_GEOIP_URL, it.geoIpUrl)
            Prefs.putString(WeatherSettings.KEY_WEATHER_BASE_URL, it.baseUrl)
        }
        // Rx timers on the computation scheduler then run on the main looper and advance with
        // idleFor, not with wall-clock time.
        RxJavaPlugins.setComputationSchedulerHandler { MainSchedulers.mainScheduler() }
    }

    fun tearDown() {
        weather?.stop()
        weather = null
        // Restores the default schedulers for later tests in the same process.
        RxJavaPlugins.reset()
    }

    /**
     * Lets the splash run to its end as on a device: the video is prepared and plays through once,
     * the user agrees to the privacy terms when asked, answers the location question with "don't
     * allow", and time passes on the main looper.
     */
    fun runSplash(activity: MainActivity) {
        val looper = shadowOf(Looper.getMainLooper())
        val startedAt = SystemClock.uptimeMillis()
        var prepared = false
        var completed = false
        // Compared by identity, so each permission request is answered once.
        var answered: Any? = null
        // 400 rounds of 100ms give 40s of looper time before the run fails.
        repeat(400) {
            if (splashGone(activity)) return
            val video = activity.findViewById<CustomVideoView?>(R.id.customVideoView)
            if (video != null) {
                val player = shadowOf(video)
                if (!prepared && player.onPreparedListener != null) {
                    prepared = true
                    // Preparation is delivered once, as soon as the view has a listener.
                    player.onPreparedListener.onPrepared(null)
                } else if (prepared && !completed && SystemClock.uptimeMillis() - startedAt >= VIDEO_MS) {
                    completed = true
                    player.onCompletionListener.onCompletion(null)
                }
            }
            val privacy = ShadowDialog.getLatestDialog() as? AlertDialog
            // Any AlertDialog that is showing is taken as the privacy prompt and accepted.
            if (privacy != null && privacy.isShowing) privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val request = shadowOf(activity).lastRequestedPermission
            if (request != null && request !== answered) {
                answered = request
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            }
            looper.idleFor(Duration.ofMillis(100))
            // A short real sleep lets background threads progress between looper steps.
            Thread.sleep(2)
        }
        fail("the splash did not finish")
    }

    /** The launcher activity started and its splash run through to the main screen. */
    fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { runSplash(it.get()); settle() }

    private fun splashGone(activity: MainActivity) =
        activity.findViewById<View>(R.id.flSplash).visibility == View.GONE &&
            activity.supportFragmentManager.findFragmentById(R.id.fragmentSplash) == null

    /** Runs the main looper for [millis] of its clock, giving background work (network, database) real time too. */
    fun settle(millis: Long = 1000) {
        // Works in 50ms steps: 1000 gives 20 steps and 200ms of real sleep. A value below 50 runs
        // no step.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The pager page the user sees (the pager tags each page's fragment "f" + its position). */
    fun shownPage(activity: MainActivity): Fragment? {
        val pager = activity.findViewById<ViewPager2>(R.id.viewPge2)
        return activity.supportFragmentManager.findFragmentByTag("f" + pager.currentItem)
    }

    /** Clicks a view of the window, as a tap would, and lets the click take effect. */
    fun tap(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts on screen, top to bottom in view order. */
    fun visibleTexts(root: View): List<String> {
        val texts = ArrayList<String>()
        fun collect(view: View) {
            // isShown is false when the view or any ancestor is hidden, so the whole subtree is
            // skipped.
            if (!view.isShown) return
            // Texts wholly clipped out of the window are left out.
            if (view is TextView && view.text.isNotBlank() && view.getGlobalVisibleRect(Rect())) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        return texts
    }

    private const val VIDEO_MS = 1000L
}
