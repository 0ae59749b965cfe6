/*
 * Shows each (tag, message) pair as one white 14sp text line. setItems swaps in a whole new list,
 * and the views are then rebound from it.
 */
package com.norlaro.calendar.libs.debug

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DebugLogAdapter : RecyclerView.Adapter<DebugLogAdapter.LineViewHolder>() {
    private var items: List<Pair<String, String>> = emptyList()

    override fun onBindViewHolder(holder: LineViewHolder, position: Int) {
        // For example, ("Ads", "init") shows as "Ads:init".
        holder.textView.text = items[position].first + ":" + items[position].second
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineViewHolder {
        val textView = TextView(parent.context)
        textView.setTextColor(Color.WHITE)
        textView.textSize = 14f
        return LineViewHolder(textView)
    }

    fun setItems(data: List<Pair<String, String>>) {
        items = data
        // This is a full refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class LineViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {

    }
}
