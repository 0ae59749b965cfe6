/*
 * Tests CoinsMgr and DiamondSumManager, shared objects that cache their sums in memory and persist
 * them in preference stores. Before each test the diamond store is cleared and both managers
 * reload, so the cached sums match what is stored. Tests set a starting balance by writing a store
 * directly and then reloading. The tests cover persisting adds and spends, a floor of zero on
 * spending, clamping rewards to the room left below a ceiling, and keeping diamond sums per
 * calendar day under a date-stamped key.
 */
package com.norlaro.calendar.ui.money.reward

import coins.DiamondStorage
import coins.DiamondSumManager
import com.norlaro.calendar.common.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Job 21: coin and diamond bookkeeping. */
@RunWith(RobolectricTestRunner::class)
class CoinsMgrTest {
    /**
     * The ceiling the tests measure against; clampReward and clampAward pay at most the gap
     * between it and the current sum.
     */
    private val ceiling = 4611686018427387903L

    @Before
    fun freshBooks() {
        // the managers are objects: their in-memory sums outlive a test, the stores do not
        DiamondStorage.clearPrefs()
        // Reloading after the clear brings each manager's cached sum back in line with its store.
        CoinsMgr.loadCoins()
        DiamondSumManager.loadTodaySum()
    }

    @Test
    fun coinsAndTodaysDiamondsAreKeptInTheirStores() {
        CoinsMgr.addCoins(8000)
        CoinsMgr.addTableScreenReward()
        CoinsMgr.spendCoins(3000)
        DiamondSumManager.addDiamonds(8000)
        DiamondSumManager.addDefaultDiamonds()

        // Coins: 8000 + addTableScreenReward − 3000 = 10000, so that reward adds 5000. Diamonds:
        // 8000 + addDefaultDiamonds = 13000, so the default adds 5000.
        assertEquals(10000L, Prefs.getLong("coins_sum_storage_key2", -1))
        assertEquals(10000L, CoinsMgr.loadCoins())
        assertEquals(13000L, DiamondSumManager.loadTodaySum())
    }

    @Test
    fun spendingMoreThanTheBalanceLeavesZero() {
        CoinsMgr.addCoins(1000)
        // Spending 1800000 against a balance of 1000 would go negative; the balance stops at 0
        // instead.
        CoinsMgr.spendCoins(1800000)
        assertEquals(0L, CoinsMgr.loadCoins())
    }

    @Test
    fun rewardsAreClampedToWhatIsLeftBelowTheCeiling() {
        assertEquals(50000L, CoinsMgr.clampReward(50000))
        // With ceiling − 100 stored and reloaded, only 100 of the 50000 fits; at the ceiling
        // itself nothing does.
        Prefs.putLong("coins_sum_storage_key2", ceiling - 100)
        CoinsMgr.loadCoins()
        assertEquals(100L, CoinsMgr.clampReward(50000))
        Prefs.putLong("coins_sum_storage_key2", ceiling)
        CoinsMgr.loadCoins()
        assertEquals(0L, CoinsMgr.clampReward(50000))

        // Today's diamonds start at 0, so adding ceiling − 903 leaves room for 903: an award of
        // 8000 clamps to 903, while 500 fits whole.
        DiamondSumManager.addDiamonds(ceiling - 903)
        assertEquals(903L, DiamondSumManager.clampAward(8000))
        assertEquals(500L, DiamondSumManager.clampAward(500))
    }

    @Test
    fun diamondsStartAgainEachDay() {
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        // The key must match the manager's own format: the prefix followed by the local date as
        // yyyyMMdd.
        val key = "diamonds_sum_storage_key_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(yesterday.time)
        DiamondStorage.putLong(key, 42000L)

        assertEquals(0L, DiamondSumManager.loadTodaySum())
        assertEquals(42000L, DiamondSumManager.getYesterdaySum())
    }

    @Test
    fun diamondsAddedAfterMidnightStartFromTheNewDay() {
        val today = "diamonds_sum_storage_key_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().time)
        DiamondStorage.putLong(today, 42000L)
        // Loading caches 42000 in the manager as the day's sum.
        DiamondSumManager.loadTodaySum()
        // the day turns: the stored sum starts at 0, while the manager still holds the old day's
        DiamondStorage.putLong(today, 0L)

        // The add must start from the stored 0 rather than the cached 42000, so the store ends at
        // 8000, not 50000.
        DiamondSumManager.addDiamonds(8000)
        assertEquals(8000L, DiamondStorage.getLong(today, 0))
    }
}
