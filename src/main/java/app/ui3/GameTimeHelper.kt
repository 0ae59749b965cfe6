/*
 * Keeps per-day play counts for three mini-games, fills their display beans, and supplies random
 * amounts and offsets. Each game's record is a JSON GameRecord stored in Prefs under one of the
 * three keys, and the key getters let other code write records under the same names. fillGameTimes
 * decodes each record, accepts it only if its date equals today's yyyyMMdd string, and turns the
 * stored count into an "x/limit" label.
 */
package app.ui3

import com.norlaro.calendar.ui.money.home.bean.GameBean
import com.norlaro.calendar.common.util.Prefs
import com.google.gson.Gson
import com.lucky.calendar.R
import logging.LogUtil
import game.GameRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

object GameTimeHelper {
    private val keySlotMachine = "KEY_SLOT_MACHINE"    // slot machine game key
    private val keyLuckWheel = "KEY_LUCK_WHEEL"        // luck wheel game key
    private val keyLuckBox = "KEY_LUCK_BOX"            // luck box game key
    private val dateFormat = SimpleDateFormat("yyyyMMdd")

    fun getKeyLuckBox(): String = keyLuckBox
    fun getKeyLuckWheel(): String = keyLuckWheel
    fun getKeySlotMachine(): String = keySlotMachine

    // shows the plays left today for each game; without a record for today all plays are left
    fun fillGameTimes(gameBeans: ArrayList<GameBean>) {
        // The list position decides the game: index 0 is the slot machine with a limit of 8, index
        // 1 is the luck wheel with 5, and every later index is the luck box with 5. A record dated
        // today with count 3 makes index 0 show "5/8". A missing, empty or older record sets count
        // to the limit, so the label reads "0/8".
        gameBeans.forEachIndexed { index, gameBean ->
            var count: Int
            when (index) {
                0 -> {
                    // slot machine
                    val json = Prefs.getString(keySlotMachine, "") ?: "{}"
                    val record = Gson().fromJson<GameRecord>(
                        json,
                        object : com.google.gson.reflect.TypeToken<GameRecord>() {}.type
                    )
                    count = if (record != null && record.date == dateFormat.format(Date(System.currentTimeMillis())))
                        record.count else 8;
                    gameBean.gameTime = "${8 - count}/8";
                    gameBean.gameIcon = R.drawable.earning_game_lucky_go
                }

                1 -> {
                    // luck wheel
                    val json = Prefs.getString(keyLuckWheel, "") ?: "{}"
                    val record = Gson().fromJson<GameRecord>(
                        json,
                        object : com.google.gson.reflect.TypeToken<GameRecord>() {}.type
                    )
                    count = if (record != null && record.date == dateFormat.format(Date(System.currentTimeMillis())))
                        record.count else 5;
                    gameBean.gameTime = "${5 - count}/5";
                    gameBean.gameIcon = R.drawable.earning_game_lucky_draw
                }

                else -> {
                    // luck box
                    val json = Prefs.getString(keyLuckBox, "") ?: "{}"
                    val record = Gson().fromJson<GameRecord>(
                        json,
                        object : com.google.gson.reflect.TypeToken<GameRecord>() {}.type
                    )
                    count = if (record != null && record.date == dateFormat.format(Date(System.currentTimeMillis())))
                        record.count else 5;
                    gameBean.gameTime = "${5 - count}/5";
                    gameBean.gameIcon = R.drawable.earning_game_lucky_box
                }
            }
            LogUtil.log("loadGameTime", "times : $count")
        }
    }

    // random amount
    fun randomAmount(): Int {
        //200000-500000
        return Random().nextInt(500000) % (300001) + 200000
    }

    // floating offset
    fun randomOffset(): Int {
        // Seeding with the current time means two calls in the same millisecond give the same
        // offset. The result lies between -999 and 999, and 0 can come from either branch.
        val random = Random(System.currentTimeMillis())
        return if (random.nextBoolean())
            random.nextInt(1000)
        else
            -random.nextInt(1000)
    }
}
