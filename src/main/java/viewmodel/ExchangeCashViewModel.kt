/*
 * Holds the two lists the exchange screen observes. loadAmounts turns the AMOUNTS table into
 * ChooseAmountBean items, and loadRecords reads every withdrawal record from WithdrawalRecordsDb.
 * Both assign LiveData.value, so they must be called on the main thread.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coins.ChooseAmountBean
import coins.CoinsFormatter
import com.lucky.calendar.R
import com.norlaro.calendar.ui.money.exchange.db.WithdrawalRecordsDb
import com.norlaro.calendar.ui.money.exchange.db.WithdrawalRecordsEntity

/** The exchange screen's amount grid and its withdrawal records. */
class ExchangeCashViewModel : ViewModel() {
    private val amounts = MutableLiveData<ArrayList<ChooseAmountBean>>()
    private val records = MutableLiveData<List<WithdrawalRecordsEntity>>()

    fun amounts(): LiveData<ArrayList<ChooseAmountBean>> = amounts

    fun records(): LiveData<List<WithdrawalRecordsEntity>> = records

    /** The amounts on offer, the first one the screen's default (1,800,000 coins, $30). */
    fun loadAmounts() {
        // Each pair destructures to coin count and icon. For example, 1_800_000L becomes the text
        // "1800000" plus its formatted approximation.
        amounts.value = AMOUNTS.mapTo(ArrayList()) { (coins, icon) ->
            ChooseAmountBean(icon, coins.toString(), CoinsFormatter.formatApprox(coins))
        }
    }

    fun loadRecords(context: Context) {
        records.value = WithdrawalRecordsDb.getDatabase(context).getDao().getAll()
    }

    companion object {
        /**
         * The order here is the grid's order, and the first entry is the default.
         */
        private val AMOUNTS = listOf(
            1_800_000L to R.drawable.exchange_cash_30,
            3_000_000L to R.drawable.exchange_cash_50,
            6_000_000L to R.drawable.exchange_cash_100,
            12_000_000L to R.drawable.exchange_cash_200
        )
    }
}
