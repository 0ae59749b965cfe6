/*
 * Shows coin amount choices in a RecyclerView and keeps exactly one row highlighted. submitList
 * replaces the data, and bindView fills each row with its icon, formatted coin count and
 * coinsNumUsd text. A tap moves the mask highlight to the tapped row and reports that row's index
 * to the listener, which can then call getCoinsAt.
 */
package app.lanverex

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.coins.ChooseAmountBean
import coins.CoinsFormatter
import com.norlaro.calendar.ui.money.home.view.MarqueeTextView
import com.lucky.calendar.R
import function.ClickListener

class ChooseAmountAdapter constructor(listener: ClickListener<Int, Unit>) :
    RecyclerView.Adapter<ChooseAmountAdapter.AmountViewHolder>() {

    /**
     * The listener is set only by the constructor; the private setter keeps outside code from
     * replacing it.
     */
    var listener: ClickListener<Int, Unit> = listener
        private set

    /**
     * Index of the highlighted row. It starts at 0, so the first row shows the mask before any
     * tap, and submitList does not reset it.
     */
    private var selectedPosition = 0
    private var amountBeans: ArrayList<ChooseAmountBean> = ArrayList()

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getCoinsAt(position: Int): Long {
        return amountBeans[position].coinsNum.toLong()
    }

    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        return AmountViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_choose_amount, parent, false))
    }

    override fun getItemCount(): Int {
        return amountBeans.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(beans: ArrayList<ChooseAmountBean>) {
        // Copies the caller's beans into the adapter's own list, so later changes to the caller's
        // list are not seen until submitList is called again.
        amountBeans.clear()
        amountBeans.addAll(beans)
        notifyDataSetChanged()
    }

    inner class AmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused each time the holder is rebound to
         * another position.
         */
        private var contentLayout = itemView.findViewById<ConstraintLayout>(R.id.clContent)
        private var coinsIcon = itemView.findViewById<ImageView>(R.id.ivCoinsIcon)
        private var coinsNum = itemView.findViewById<MarqueeTextView>(R.id.tvCoinsNum)
        private var coinsNumUsd = itemView.findViewById<TextView>(R.id.tvCoinsNumUsd)
        private var mask = itemView.findViewById<ImageView>(R.id.ivMask)

        @SuppressLint("SetTextI18n")
        fun bindView(position: Int) {
            coinsIcon.setImageResource(amountBeans[position].coinsIconResId)
            coinsNum.text = CoinsFormatter.formatCoinsText(amountBeans[position].coinsNum)
            coinsNumUsd.text = amountBeans[position].coinsNumUsd

            // Both branches are needed because holders are recycled; without the GONE branch, a
            // reused row could keep a stale mask.
            if (selectedPosition == position) {
                mask.visibility = View.VISIBLE
            } else {
                mask.visibility = View.GONE
            }

            // The click handler captures the bound position. For example, with row 0 selected and
            // a tap on row 2, rows 2 and 0 are queued for rebinding, selectedPosition becomes 2,
            // and listener receives 2. When the rebind runs, row 0 drops its mask and row 2 shows
            // it.
            contentLayout.setOnClickListener {
                // refresh the clicked and the previously selected item
                notifyItemChanged(position)
                notifyItemChanged(selectedPosition)
                selectedPosition = position
                listener.invoke(position)
            }
        }
    }
}
