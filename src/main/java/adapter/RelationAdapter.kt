/*
 * Reads the relation names once from the app resources and binds each into a text cell. A tap only
 * calls the listener and does not move the selection; the selection changes only through
 * setSelectedPosition, which rebinds every cell so the old selection is redrawn unselected.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lucky.calendar.R
import com.norlaro.calendar.application.MainApplication

/**
 * The relation grid of the add-friend dialog: one cell per entry of R.array.birthday_relationship.
 * A tap reports the cell's position and name; the picked cell is drawn selected.
 */
class RelationAdapter : RecyclerView.Adapter<RelationAdapter.RelationViewHolder>() {
    private val relations: Array<String> =
        MainApplication.getAppContext().resources.getStringArray(R.array.birthday_relationship)
    /**
     * -1, or any index outside the array, matches no cell, so nothing is drawn selected.
     */
    private var selectedPosition = -1
    /**
     * Null until set; taps before then do nothing.
     */
    private var listener: ((Int, String) -> Unit)? = null

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // The whole list is rebound because both the old and the new cell need their look changed.
        notifyDataSetChanged()
    }

    fun setOnRelationPickedListener(listener: (position: Int, relation: String) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int = relations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationViewHolder =
        RelationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_relation, parent, false))

    override fun onBindViewHolder(holder: RelationViewHolder, position: Int) {
        val selected = position == selectedPosition
        holder.relationText.text = relations[position]
        holder.relationText.setBackgroundResource(
            if (selected) R.drawable.add_birthday_selected_btn else R.drawable.add_birthday_unselect_btn
        )
        holder.relationText.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (selected) R.color.add_starts_birthday_btn_selected_color else R.color.white
            )
        )
        // Set on every bind, so the click reports the position this holder was last bound to.
        holder.itemView.setOnClickListener { listener?.invoke(position, relations[position]) }
    }

    class RelationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val relationText: TextView = itemView.findViewById(R.id.tv_relation_item)
    }
}
