/*
 * Runs the birthday screen's stars page end to end through a shared BirthdayTab helper. The test
 * moves the pager to the stars page, opens the add-stars dialog from the hint and passes the ad
 * step. Tapping a star's row must store its flag in the birthday database and move the row to the
 * top. Closing the dialog must unregister it from EventBus, after which the page lists the star
 * and hides the hint. A new dialog built only from the saved arguments must still show.
 */
package calendar.birthday

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.birthday.AddStarsBirthDialog
import com.lucky.calendar.R
import com.norlaro.calendar.dbase.BirthdayDatabase
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StarsBirthdayFragmentTest {
    private val tab = BirthdayTab()

    @After fun close() = tab.close()

    /**
     * Reads the shown name of each bound row in row order; checks that ignore order sort both
     * sides first.
     */
    private fun names(list: RecyclerView) = tab.rows(list).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    @Test fun aStarAddedInTheStarsDialogShowsOnTheStarsPage() {
        tab.activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pgr_birthday_content).currentItem = 1
        tab.click(tab.stars.requireView(), R.id.calendar_add_birthday_hint)
        tab.unlockThroughTheAd(3)

        // The stars come from the asset sheet, none added yet.
        val dialog = tab.stars.childFragmentManager.findFragmentByTag("AddStarsBirthDialog") as AddStarsBirthDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_birth)
        // Rows bind asynchronously, so the test polls until all six are present before comparing.
        tab.waitFor("the stars from the sheet") { tab.rows(list).size == 6 }
        assertEquals(listOf("成龙", "周杰伦", "刘德华", "王菲", "姚明", "郎朗").sorted(), names(list).sorted())
        val jay = tab.rows(list).single { it.findViewById<TextView>(R.id.tv_name).text == "周杰伦" }
        assertEquals("1-18", jay.findViewById<TextView>(R.id.tv_date).text.toString())
        assertEquals("添加", jay.findViewById<TextView>(R.id.tv_add_birthday).text.toString())

        jay.performClick()
        // The write follows the click asynchronously, so the test polls the stored friend_stars
        // record instead of asserting at once.
        tab.waitFor("the toggle to be stored") {
            BirthdayDatabase.getDatabase().birthdayDao().findByFriendType("friend_stars").single { it.name == "周杰伦" }.isWhetherToAdd
        }
        // Added stars come first in the dialog.
        val first = tab.rows(list)[0]
        assertEquals("周杰伦", first.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("已添加", first.findViewById<TextView>(R.id.tv_add_birthday).text.toString())

        tab.click(dialog.requireView(), R.id.btn_close)
        assertFalse(dialog.isAdded)
        assertFalse(EventBus.getDefault().isRegistered(dialog))
        val page = tab.stars.requireView()
        val stars = page.findViewById<RecyclerView>(R.id.recycler_remin_stars)
        tab.waitFor("the stars page to list the star") { names(stars) == listOf("周杰伦") }
        assertEquals(View.GONE, page.findViewById<View>(R.id.calendar_add_birthday_hint).visibility)

        // made again by the system (a rotation), from its class and saved arguments alone
        val again = AddStarsBirthDialog().apply { arguments = dialog.arguments }
        again.show(tab.stars.childFragmentManager, "AddStarsBirthDialog")
        tab.idle()
        assertTrue(again.requireDialog().isShowing)
    }
}
