/*
 * Drives the birthday tab through BirthdayTab and checks both tab labels. The add button on each
 * page must pass its own locked gate, request 2 for friends and 3 for stars, before its add dialog
 * opens. BirthdayRemainEvent posts must switch the pager by friend type, including after the
 * fragment's view is rebuilt by detach and attach.
 */
package calendar.birthday

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.birthday.AddFriendsBirthDialog
import app.birthday.AddStarsBirthDialog
import com.google.android.material.tabs.TabLayout
import com.lucky.calendar.R
import event.BirthdayRemainEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BirthdayFragmentTest {
    private val tab = BirthdayTab()

    /**
     * Each test builds a fresh BirthdayTab, so its activity is torn down after every test.
     */
    @After fun close() = tab.close()

    @Test fun theTabsAddOnThePageShownAndFollowTheBirthdayTapped() {
        val tabs = tab.activity.findViewById<TabLayout>(R.id.ctl_tab)
        val pager = tab.activity.findViewById<ViewPager>(R.id.pgr_birthday_content)
        // Titles are read from each tab's custom view, so a tab without one fails on the !!.
        assertEquals(listOf("好友", "明星"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_item).text.toString()
        })

        // Add on the friends page: through the friends' gate to the add-friend dialog.
        tab.click(tab.activity.window.decorView, R.id.ivAdd)
        tab.unlockThroughTheAd(2)
        assertTrue(tab.friends.childFragmentManager.findFragmentByTag("AddFriendsBirthDialog") is AddFriendsBirthDialog)

        // A star's birthday tapped in the schedule shows the stars page; add there opens the stars' gate.
        EventBus.getDefault().post(BirthdayRemainEvent("1", "friend_stars"))
        tab.idle()
        // The friend_stars type of the posted event must move the pager to page 1; friend_default
        // later brings it back to 0.
        assertEquals(1, pager.currentItem)
        tab.click(tab.activity.window.decorView, R.id.ivAdd)
        tab.unlockThroughTheAd(3)
        assertTrue(tab.stars.childFragmentManager.findFragmentByTag("AddStarsBirthDialog") is AddStarsBirthDialog)

        EventBus.getDefault().post(BirthdayRemainEvent("1", "friend_default"))
        tab.idle()
        assertEquals(0, pager.currentItem)
    }

    @Test fun theTabWorksOnceItsViewIsMadeAgain() {
        val fragments = tab.activity.supportFragmentManager
        // Detaching and reattaching destroys and recreates the fragment's view but keeps the same
        // fragment instance, which is the case this test covers.
        fragments.beginTransaction().detach(tab.activity.birthdayFragment).commitNow()
        fragments.beginTransaction().attach(tab.activity.birthdayFragment).commitNow()
        tab.idle()

        EventBus.getDefault().post(BirthdayRemainEvent("1", "friend_stars"))
        tab.idle()
        // The pager is looked up again because the old view was replaced.
        assertEquals(1, tab.activity.findViewById<ViewPager>(R.id.pgr_birthday_content).currentItem)
        // add on the stars page still reaches the page that is shown
        tab.click(tab.activity.window.decorView, R.id.ivAdd)
        tab.unlockThroughTheAd(3)
        assertTrue(tab.stars.childFragmentManager.findFragmentByTag("AddStarsBirthDialog") is AddStarsBirthDialog)
    }
}
