/*
 * Exercises the friends page end to end on BirthdayTab's fresh install. It unlocks the add gate
 * through the rewarded ad and fills the add dialog from the contact and gallery pickers and from
 * the solar and lunar date wheels. It then saves to the birthday database, lists rows nearest
 * birthday first, edits a record in place, empties the list and checks that an empty name is
 * refused. Stored data lands off the main thread, so checks on stored or listed data go through
 * waitFor.
 */
package calendar.birthday

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.birthday.AddFriendsBirthDialog
import birthday.bean.BirthdayRecord
import com.lucky.calendar.R
import com.mimelor.calendarview.event.util.DateFormatUtils
import com.norlaro.calendar.dbase.BirthdayDatabase
import com.norlaro.calendar.ui.calendar.datepicker.PickerView
import event.FriendBirthdayRefreshEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import repository.TipRepository
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class FriendsBirthdayFragmentTest {
    private val tab = BirthdayTab()

    @After fun close() = tab.close()

    /**
     * Reads every stored record of type friend_default straight from the database, whatever the
     * page shows.
     */
    private fun friends() = BirthdayDatabase.getDatabase().birthdayDao().findByFriendType("friend_default")

    /** The add / edit dialog the friends page shows. */
    private fun openDialog(): View {
        tab.idle()
        // The cast fails the test when no add dialog is attached under this tag in the friends
        // page's child fragment manager.
        val dialog = tab.friends.childFragmentManager.findFragmentByTag("AddFriendsBirthDialog") as AddFriendsBirthDialog
        assertTrue(dialog.requireDialog().isShowing)
        return dialog.requireView()
    }

    private fun drag(wheel: PickerView, rows: Int) {
        // The finger lifts rows fifths of the wheel's height above where it went down. For a 500
        // pixel wheel and rows = 2 it moves from y 300 to y 100; a negative rows drags downward
        // instead.
        val dy = -rows * wheel.height / 5f
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 300f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, 300f + dy, 0))
        tab.idle()
    }

    /** Turns a wheel of the date picker [jump] rows, then row by row ([step]) until it shows [text]. */
    private fun turn(id: Int, text: String, step: Int, jump: Int = 0) {
        val wheel = ShadowDialog.getLatestDialog().findViewById<PickerView>(id)
        if (jump != 0) drag(wheel, jump)
        // Allows at most 400 single steps after the jump, checking before each step, so a wheel
        // already showing the text is not moved.
        repeat(400) {
            if (wheel.getSelectedText() == text) return
            drag(wheel, step)
        }
        throw AssertionError("wheel never showed $text")
    }

    private fun pickerClick(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        tab.idle()
    }

    /** Answers the activity the dialog started (contacts or gallery) with [data]. */
    private fun answer(action: String, data: Uri) {
        // Takes the activity started for a result by the dialog's last click and answers it, as
        // the system would after a pick.
        val started = shadowOf(tab.activity).nextStartedActivityForResult
        assertEquals(action, started.intent.action)
        // The host activity passes every result to the birthday fragment, which is how the answer
        // reaches the dialog.
        shadowOf(tab.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(data))
        tab.idle()
    }

    @Test fun twoFriendsAreAddedListedAndOneEdited() {
        val app = RuntimeEnvironment.getApplication()
        // On an empty list the hint is the way to add, and request code 2 is the friends' gate.
        tab.click(tab.friends.requireView(), R.id.calendar_add_birthday_hint)
        tab.unlockThroughTheAd(2)

        // Friend 1: name and phone from a contact, a picture from the gallery, born on the day ten
        // days from now in 1992, picked on the solar wheels.
        var dialog = openDialog()
        // Inserting a phone row into the contacts provider set up by BirthdayTab gives a real URI
        // for the contact pick to return.
        val contact = app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
            put(Phone.DISPLAY_NAME, "Alice")
            put(Phone.NUMBER, "555-0100")
        })!!
        tab.click(dialog, R.id.iv_contact_book)
        answer(Intent.ACTION_PICK, contact)
        assertEquals("Alice", dialog.findViewById<EditText>(R.id.et_name).text.toString())
        assertEquals("555-0100", dialog.findViewById<EditText>(R.id.et_phone).text.toString())
        val picture = File(app.cacheDir, "alice.png")
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        tab.click(dialog, R.id.iv_portrait)
        answer(Intent.ACTION_PICK, Uri.fromFile(picture))
        tab.click(dialog, R.id.ctl_relation)
        // Row index 6, the seventh row, must read 朋友.
        tab.rows(dialog.findViewById(R.id.rv_relation))[6].performClick()
        assertEquals("朋友", dialog.findViewById<TextView>(R.id.tv_relation).text.toString())

        // Ten days from today, so Alice's row later counts 10 days. The wheels look for that
        // future month and day, which may fall in the next month.
        val soon = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }
        tab.click(dialog, R.id.ctl_birthday)
        // The jump assumes the year wheel starts on the current year; the -1 steps then correct
        // any row the single drag missed.
        turn(R.id.dpv_year, "1992", -1, 1992 - Calendar.getInstance()[Calendar.YEAR])
        turn(R.id.dpv_month, String.format("%02d", soon[Calendar.MONTH] + 1), 1)
        turn(R.id.dpv_day, String.format("%02d", soon[Calendar.DAY_OF_MONTH]), 1)
        pickerClick(R.id.tvConfirm)
        // Calendar.MONTH is zero-based, hence the +1 wherever a month is shown or compared.
        val soonText = String.format("1992年%02d月%02d日", soon[Calendar.MONTH] + 1, soon[Calendar.DAY_OF_MONTH])
        assertEquals(soonText, dialog.findViewById<TextView>(R.id.tv_birthday).text.toString())
        // A fresh install has no calendar yet: the first save creates the app's own and stores Alice.
        tab.click(dialog, R.id.iv_save)
        // Saving finishes off the main thread, so the record count is polled until the insert
        // lands.
        tab.waitFor("Alice to be stored") { friends().size == 1 }

        // Friend 2: born on Mid-Autumn 1990, chosen in lunar form (eighth month, 15th); checked
        // by hand, that day was 3 October 1990. Leaving with Back asks to save first.
        tab.click(tab.friends.requireView(), R.id.calendar_add_birthday_hint)
        dialog = openDialog()
        dialog.findViewById<EditText>(R.id.et_name).setText("Bo")
        tab.click(dialog, R.id.sb_sex)
        tab.click(dialog, R.id.ctl_birthday)
        // The switch changes the picker to lunar wheels. The year jump that follows, 1991 minus
        // the current year, lands on 一九九一 or 一九九〇, and the -1 steps cover any remaining row.
        pickerClick(R.id.data_switch_button)
        // the lunar year is this year or, before the lunar new year, the one before
        turn(R.id.dpv_year, "一九九〇", -1, 1991 - Calendar.getInstance()[Calendar.YEAR])
        turn(R.id.dpv_month, "八", 1)
        turn(R.id.dpv_day, "十五", 1)
        pickerClick(R.id.tvConfirm)
        assertEquals("一九九〇年八月十五", dialog.findViewById<TextView>(R.id.tv_birthday).text.toString())
        val fragmentDialog = (tab.friends.childFragmentManager.findFragmentByTag("AddFriendsBirthDialog") as AddFriendsBirthDialog).requireDialog()
        // Back is sent to the dialog's own window, and the prompt it raises is then the latest
        // dialog, so pickerClick reaches that prompt's confirm button.
        fragmentDialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        tab.idle()
        pickerClick(R.id.btn_confirm)
        tab.waitFor("Bo to be stored") { friends().size == 2 }

        val alice = friends().single { it.name == "Alice" }
        // The id and timestamp are copied from the stored record, so the comparison checks every
        // other field, including the picture's file URI.
        assertEquals(BirthdayRecord(alice.autoId, "Alice", "1", alice.birthdayTimestamp, "555-0100", "6", "friend_default",
            false, Uri.fromFile(picture).toString(), true, false), alice)
        assertEquals(String.format("1992-%02d-%02d", soon[Calendar.MONTH] + 1, soon[Calendar.DAY_OF_MONTH]),
            DateFormatUtils.long2Str(alice.birthdayTimestamp.toLong(), "yyyy-MM-dd"))
        val bo = friends().single { it.name == "Bo" }
        assertEquals("0", bo.sex)
        assertFalse(bo.isGregorian)
        // Bo was stored as a lunar birthday (isGregorian false), yet the timestamp holds the solar
        // day of that lunar date.
        assertEquals("1990-10-03", DateFormatUtils.long2Str(bo.birthdayTimestamp.toLong(), "yyyy-MM-dd"))

        // Listed nearest first: Alice in 10 days; Bo's row shows his lunar date.
        val list = tab.friends.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_remain)
        tab.waitFor("both rows") { tab.rows(list).size == 2 }
        // Bo's distance depends on today, so it is computed with the same repository function
        // instead of being fixed.
        val boDays = TipRepository.distanceBirthdayDays(bo, Calendar.getInstance())
        val shown = tab.rows(list).map {
            Triple(it.findViewById<TextView>(R.id.tv_name).text.toString(), it.findViewById<TextView>(R.id.tv_number).text.toString(),
                it.findViewById<TextView>(R.id.birth_lunar_date).text.toString())
        }
        val aliceRow = Triple("Alice", "10", "${soon[Calendar.MONTH] + 1}-${soon[Calendar.DAY_OF_MONTH]}")
        val boRow = Triple("Bo", boDays.toString(), "8-15")
        // Rows are ordered by days to go. Alice always has 10, so Bo comes first only when his
        // birthday is under 10 days away, and a tie at 10 keeps Alice first. Alice's third column
        // is the month and day without padding.
        assertEquals(if (boDays < 10) listOf(boRow, aliceRow) else listOf(aliceRow, boRow), shown)

        // Tapping Alice's row edits her record (the gate is open now): renamed, same record.
        tab.rows(list).first { it.findViewById<TextView>(R.id.tv_name).text == "Alice" }.performClick()
        dialog = openDialog()
        assertEquals("Alice", dialog.findViewById<EditText>(R.id.et_name).text.toString())
        assertEquals("朋友", dialog.findViewById<TextView>(R.id.tv_relation).text.toString())
        dialog.findViewById<EditText>(R.id.et_name).setText("Alicia")
        tab.click(dialog, R.id.iv_save)
        tab.waitFor("the rename") { friends().any { it.name == "Alicia" } }
        // copy keeps the autoId, so the edit must have updated the same row instead of inserting
        // another; the count of 2 confirms it.
        assertEquals(alice.copy(name = "Alicia"), friends().single { it.autoId == alice.autoId })
        assertEquals(2, friends().size)
        tab.waitFor("the renamed row") { tab.rows(list).any { it.findViewById<TextView>(R.id.tv_name).text == "Alicia" } }
    }

    @Test fun theListFollowsTheStoredFriendsAndLetsGoOfItsRows() {
        val dao = BirthdayDatabase.getDatabase().birthdayDao()
        // Inserted straight through the DAO with a birthday of now; the refresh event makes the
        // page reload from the database.
        dao.insert(BirthdayRecord(0, "Alice", "1", System.currentTimeMillis().toString(), "", "6", "friend_default",
            false, "", true, false))
        EventBus.getDefault().post(FriendBirthdayRefreshEvent())
        val page = tab.friends.requireView()
        val list = page.findViewById<RecyclerView>(R.id.recycler_remain)
        tab.waitFor("Alice's row") { tab.rows(list).size == 1 }
        val row = list.findViewHolderForAdapterPosition(0)!!

        // the last friend gone: the rows go and the hint comes back
        BirthdayDatabase.getDatabase().clearAllTables()
        EventBus.getDefault().post(FriendBirthdayRefreshEvent())
        tab.waitFor("the hint") { page.findViewById<View>(R.id.calendar_add_birthday_hint).visibility == View.VISIBLE }
        assertEquals(0, tab.rows(list).size)
        // a row off the screen no longer listens for events
        assertFalse(EventBus.getDefault().isRegistered(row))
    }

    @Test fun anEmptyNameIsRefused() {
        tab.click(tab.friends.requireView(), R.id.calendar_add_birthday_hint)
        tab.unlockThroughTheAd(2)
        val dialog = openDialog()
        tab.click(dialog, R.id.iv_save)
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        // The sleep and idle give a background save time to run, so an empty table afterwards
        // means no record was stored.
        Thread.sleep(200)
        tab.idle()
        assertTrue(friends().isEmpty())
        assertTrue(openDialog().isShown)
    }
}
