/*
 * Checks the reward-ad gates in front of two entrances under Robolectric. Each gate keeps its
 * unlock in a flag read through its class's isShown(), so the tests assert that flag before and
 * after unlocking. The birthday test taps the hint while the gate is locked, then unlocks it.
 * After that it expects the add-friends dialog right away and again on a later tap. The week test
 * drives CalendarWeekEntranceAdView on its own, taps its open control and polls until the gate
 * hides.
 */
package com.norlaro.calendar.libs.ad.usecase.entrance

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.birthday.AddFriendsBirthDialog
import calendar.birthday.BirthdayTab
import com.lucky.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddEntranceActivityTest {

    @Test fun aLockedGateUnlocksThroughTheAdThenOpensStraightAway() {
        val tab = BirthdayTab()
        assertFalse(AddFriendsBirthdayEntranceAdView.isShown())
        tab.click(tab.friends.requireView(), R.id.calendar_add_birthday_hint)
        // A locked tap adds no AddFriendsBirthDialog to the tab's child fragment manager.
        assertNull(tab.friends.childFragmentManager.findFragmentByTag("AddFriendsBirthDialog"))
        tab.unlockThroughTheAd(2)
        assertTrue(AddFriendsBirthdayEntranceAdView.isShown())
        val dialog = tab.friends.childFragmentManager.findFragmentByTag("AddFriendsBirthDialog") as AddFriendsBirthDialog
        assertTrue(dialog.requireDialog().isShowing)
        // Each entrance has its own unlock.
        assertFalse(AddStartsBirthdayEntranceAdView.isShown())

        tab.click(dialog.requireView(), R.id.iv_close)
        tab.click(tab.friends.requireView(), R.id.calendar_add_birthday_hint)
        // Once unlocked, the tap starts no activity for a result and goes straight to the dialog.
        assertNull(shadowOf(tab.activity).nextStartedActivityForResult)
        assertTrue(tab.friends.childFragmentManager.findFragmentByTag("AddFriendsBirthDialog") is AddFriendsBirthDialog)
        tab.close()
    }

    @Test fun theWeekCalendarGateHidesOnceUnlocked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = CalendarWeekEntranceAdView(activity, Robolectric.buildAttributeSet().build())
        // Starting from GONE lets the next assertion show that showIfAdHidden is what made the
        // gate visible.
        view.visibility = View.GONE
        activity.setContentView(view)
        view.showIfAdHidden(activity.supportFragmentManager)
        assertEquals(View.VISIBLE, view.visibility)

        view.findViewById<View>(R.id.ctl_open).performClick()
        // The gate hides only after later callbacks, so the loop idles the main looper and sleeps
        // in real time, giving up after 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (view.visibility != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(View.GONE, view.visibility)
        assertTrue(CalendarWeekEntranceAdView.isShown())
        // With the flag set, asking again keeps the gate hidden.
        view.showIfAdHidden(activity.supportFragmentManager)
        assertEquals(View.GONE, view.visibility)
    }
}
