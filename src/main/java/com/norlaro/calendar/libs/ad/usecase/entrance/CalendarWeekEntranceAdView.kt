/*
 * Unlock banner for the week calendar. showIfAdHidden stores the fragment manager and makes the
 * banner visible unless the persisted flag is set. Tapping the button logs an event and loads a
 * rewarded ad behind a loading dialog; showing the ad sets the flag, and closing it hides the
 * banner in place. Separately, the view reports rightward swipes to one registered listener.
 */
package com.norlaro.calendar.libs.ad.usecase.entrance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import ads.AdKit
import ads3.RewardAd
import app.tracking.EventTracker
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.calendar.dialog.LoadingDialog
import com.lucky.calendar.R

class CalendarWeekEntranceAdView : RelativeLayout {
    private var fm: FragmentManager? = null
    private var downX = 0f
    private var upX = 0f
    /**
     * Minimum horizontal travel in pixels, taken from the platform's scaled touch slop, before a
     * release counts as a swipe.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var slideRightListener: (() -> Unit)? = null

    /**
     * Only the attribute-set constructor exists, so this view is built by layout inflation rather
     * than in code.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_ad_entrance_week_calendar, this)
        findViewById<View>(R.id.ctl_open).setOnClickListener(::onUnlockClick)
    }

    private fun onUnlockClick(v: View) {
        EventTracker.instance.logEventWithContentId("unlock_click", "weather")
        startUnlockAd()
    }

    private fun startUnlockAd() {
        val loadingDialog = LoadingDialog()
        // Until showIfAdHidden has supplied fm, a tap does nothing beyond logging.
        loadingDialog.show(fm ?: return, null)
        RewardAd.instance.loadAd(context, this, object : AdKit.AdCallback() {
            override fun onShow() {
                loadingDialog.dismiss()
                CalendarWeekPrefs.setShown(true)
            }

            override fun onClosed() {
                loadingDialog.dismiss()
                // Unlike the entrance views, this one hides itself instead of notifying a close
                // listener.
                setVisibility(View.GONE)
            }
        }, "")
    }

    /**
     * Must be called for taps to work, since it is the only place fm is assigned.
     */
    fun showIfAdHidden(fm: FragmentManager) {
        this.fm = fm
        // When the flag is already set, fm is still stored but the current visibility is left
        // unchanged.
        if (CalendarWeekPrefs.isShown()) return
        setVisibility(View.VISIBLE)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent?.requestDisallowInterceptTouchEvent(false)
        super.dispatchTouchEvent(ev)
        return true
    }

    // A rightward swipe longer than the touch slop notifies the slide listener.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> downX = event.rawX
            MotionEvent.ACTION_UP -> {
                upX = event.rawX
                // rawX is in screen coordinates, so with a slop of 24, a touch down at 100 and up
                // at 140 gives 40 > 24 and fires; a leftward move gives a negative difference and
                // never fires.
                if (upX - downX > touchSlop) {
                    slideRightListener?.invoke()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setSlideRightListener(slideRight: () -> Unit) {
        slideRightListener = slideRight
    }

    companion object CalendarWeekPrefs {
        private const val KEY = "CalendarWeekEntranceAdView"
        fun isShown(): Boolean {
            // A missing key reads as false, so the banner is shown until an ad has been displayed
            // once.
            return Prefs.getBoolean(KEY, false)
        }

        fun setShown(shown: Boolean) {
            Prefs.putBoolean(KEY, shown)
        }
    }
}
