/*
 * Seeds the stored play records of the slot machine, wheel and blind box through SpUtils. It then
 * builds fresh view models, which load those records asynchronously, and polls their LiveData
 * until the counts appear. Using plays writes both the SpUtils record and a Prefs copy.
 * GameTimeHelper builds the game cards' text from the Prefs copy.
 */
package com.norlaro.calendar.ui.money.luck

import android.os.Looper
import app.ui3.GameTimeHelper
import com.google.gson.Gson
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.common.util.SpUtils
import com.norlaro.calendar.ui.money.home.bean.GameBean
import com.norlaro.calendar.ui.money.luck.box.vm.BlindBoxViewModel
import com.norlaro.calendar.ui.money.luck.tiger.vm.SlotMachineViewModel
import com.norlaro.calendar.ui.money.luck.wheel.vm.WheelViewModel
import game.GameRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The daily plays of the three games: a record from another day gives the full allowance back. */
@RunWith(RobolectricTestRunner::class)
class GamePlaysTest {
    /**
     * A yyyyMMdd date offset from now by whole days of 86,400,000 ms, the format the records
     * carry; day(-1) is yesterday.
     */
    private fun day(offset: Int): String =
        SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(System.currentTimeMillis() + offset * 86_400_000L))

    /**
     * Up to 300 rounds of idling with 10 ms sleeps, about three seconds of real time, for work
     * that finishes off the main thread.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    @Test
    fun playsStartAgainEachDayAndCountDownWithinIt() {
        runBlocking {
            // Yesterday's slot record with 0 left reads as the full 8; today's wheel record of 2
            // is kept; an empty box record gives the full 5.
            SpUtils.setStringData(SpUtils.getSlotMachineKey(), Gson().toJson(GameRecord(day(-1), 0)))
            SpUtils.setStringData(SpUtils.getLuckWheelKey(), Gson().toJson(GameRecord(day(0), 2)))
            SpUtils.setStringData(SpUtils.getLuckBoxKey(), "")
        }
        val slot = SlotMachineViewModel().apply { getLimitTimes() }
        val wheel = WheelViewModel().apply { getLimitTimes() }
        val box = BlindBoxViewModel().apply { getLimitTimes() }
        waitFor("stored plays") {
            slot.limitTimesData.value == 8 && wheel.limitTimesData.value == 2 && box.luckBoxObserver().value == 5
        }

        wheel.consumeLimitTimes()
        box.consumeLimitTimes()
        waitFor("the plays to be stored") {
            Prefs.getString(GameTimeHelper.getKeyLuckWheel(), null) != null &&
                Prefs.getString(GameTimeHelper.getKeyLuckBox(), null) != null
        }
        // The wheel goes from 2 to 1 and the box from 5 to 4, stored with today's date.
        assertEquals(1, wheel.remainingTimes)
        assertEquals(GameRecord(day(0), 4), Gson().fromJson(Prefs.getString("KEY_LUCK_BOX", ""), GameRecord::class.java))
        // a new view model reads today's count back
        val box2 = BlindBoxViewModel().apply { getLimitTimes() }
        waitFor("box plays read back") { box2.luckBoxObserver().value == 4 }

        // the game cards read the Prefs copy: plays used of the day's allowance; yesterday's slot record is old
        Prefs.putString(GameTimeHelper.getKeySlotMachine(), Gson().toJson(GameRecord(day(-1), 0)))
        val cards = arrayListOf(GameBean(), GameBean(), GameBean())
        GameTimeHelper.fillGameTimes(cards)
        // Cards show plays used: slot 0 of 8 from its old record, wheel 5 − 1 = 4, box 5 − 4 = 1.
        assertEquals(listOf("0/8", "4/5", "1/5"), cards.map { it.gameTime })
    }
}
