/*
 * Shows the unlock prompt for the stars' birthday entrance. A tap logs an event, shows a loading
 * dialog and requests a rewarded ad. Displaying the ad persists the flag that launchEntrance
 * checks, and closing it invokes the host's close listener.
 */
package com.norlaro.calendar.libs.ad.usecase.entrance

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import ads.AdKit
import ads3.RewardAd
import app.tracking.EventTracker
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.calendar.dialog.LoadingDialog
import com.lucky.calendar.R

class AddStartsBirthdayEntranceAdView(context: Context) : RelativeLayout(context) {

    /**
     * Supplied by AddEntranceActivity; when it is null, startUnlockAd returns right after creating
     * the dialog, so no ad is loaded.
     */
    var fm: FragmentManager? = null
    var callback: AddEntranceActivity.CloseListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ad_entrance_add_starts_birthday, this)
        findViewById<View>(R.id.ctl_open).setOnClickListener(::onUnlockClick)
    }

    private fun onUnlockClick(v: View) {
        EventTracker.instance.logEventWithContentId("unlock_click", "star")
        startUnlockAd()
    }

    private fun startUnlockAd() {
        val loadingDialog = LoadingDialog()
        loadingDialog.show(fm ?: return, null)
        RewardAd.instance.loadAd(context, this, object : AdKit.AdCallback() {
            override fun onShow() {
                loadingDialog.dismiss()
                // The unlock is recorded at show time, independent of when onClosed arrives.
                AddStartsBirthdayPrefs.setShown(true)
            }

            override fun onClosed() {
                loadingDialog.dismiss()
                // The host listener sets RESULT_OK and finishes AddEntranceActivity.
                callback?.onClose()
            }
        }, "")
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Allows the parent to intercept again and always returns true, so touches are claimed by
        // this view regardless of child handling.
        parent?.requestDisallowInterceptTouchEvent(false)
        super.dispatchTouchEvent(ev)
        return true
    }

    companion object AddStartsBirthdayPrefs {
        private const val KEY = "AddStartsBirthdayEntranceAd"
        fun isShown(): Boolean {
            // A key that has never been written reads false, leaving this entrance locked until an
            // ad has been shown.
            return Prefs.getBoolean(KEY, false)
        }

        fun setShown(shown: Boolean) {
            Prefs.putBoolean(KEY, shown)
        }
    }
}
