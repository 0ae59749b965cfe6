/*
 * Shows a list of GameBean rows, each inflated from item_earning_game, and reports a tap on a row
 * to the listener as that row's index. Assigning a new list to gameBeans redraws every row. The
 * inner view holder reads the adapter's current list and listener directly.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norlaro.calendar.ui.money.home.bean.GameBean
import com.lucky.calendar.R
import function.ClickListener

class GameAdapter(val listener: ClickListener<Int, Unit>) : RecyclerView.Adapter<GameAdapter.EarningGameViewHolder>()   {

    /**
     * Only assigning a new list triggers notifyDataSetChanged; adding or removing items in the
     * existing list does not redraw anything until the adapter is notified some other way.
     */
    var gameBeans : ArrayList<GameBean> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: EarningGameViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningGameViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_earning_game,parent,false)
        return EarningGameViewHolder(root)
    }

    override fun getItemCount(): Int {
        return gameBeans.size
    }

    /**
     * The holder is inner so that it can read gameBeans and listener from the adapter that created
     * it.
     */
    inner class EarningGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val clContent = itemView.findViewById<ConstraintLayout>(R.id.clContent)
        private val gameName = itemView.findViewById<TextView>(R.id.tvName)
        private val time = itemView.findViewById<TextView>(R.id.tvTime)
        private val personNum = itemView.findViewById<TextView>(R.id.tvPersonNum)

        fun bindView(position : Int) {
            // The game icon is a resource id set as the background of the whole row container, not
            // as a separate image view.
            clContent.setBackgroundResource(gameBeans[position].gameIcon)
            gameName.text = gameBeans[position].gameName
            time.text = gameBeans[position].gameTime
            personNum.text = gameBeans[position].gamePersonNum
            // The click passes the position captured at bind time, which is an index into
            // gameBeans.
            clContent.setOnClickListener {
                listener.invoke(position)
            }
        }
    }
}
