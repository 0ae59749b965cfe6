/*
 * Shows a list of withdrawal records in a RecyclerView. onCreateViewHolder inflates one
 * item_exchange_record row per holder, and onBindViewHolder passes the record at that position to
 * the holder, which fills the row's three text views.
 */
package record

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coins.CoinsFormatter
import com.lucky.calendar.R
import com.norlaro.calendar.ui.money.exchange.db.WithdrawalRecordsEntity

/** The exchange screen's withdrawal records: amount, time and place in the queue. */
class ExchangeRecordAdapter(private val records: List<WithdrawalRecordsEntity>) :
    RecyclerView.Adapter<ExchangeRecordAdapter.RecordViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder =
        RecordViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_exchange_record, parent, false)
        )

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.bindView(records[position])
    }

    override fun getItemCount(): Int = records.size

    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three views are looked up once when the holder is made, so rebinding a recycled row
         * only sets their text.
         */
        private val coinsText = itemView.findViewById<TextView>(R.id.tvRecordCoins)
        private val timeText = itemView.findViewById<TextView>(R.id.tvRecordTime)
        private val queueText = itemView.findViewById<TextView>(R.id.tvRecordQueue)

        fun bindView(record: WithdrawalRecordsEntity) {
            coinsText.text = CoinsFormatter.formatCoins(record.coins)
            timeText.text = CoinsFormatter.formatTime(record.time)
            // The queue value goes in as the format argument of the exchange_record_queue string,
            // so the wording and layout of the queue text come from the resource.
            queueText.text = itemView.context.getString(R.string.exchange_record_queue, record.queue)
        }
    }
}
