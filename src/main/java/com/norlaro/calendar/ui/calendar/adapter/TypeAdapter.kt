/*
 * Shows the type_array entries as a single-choice list, each row with an icon, its name and a tick
 * on the selected row. A row's position serves as its type index. The same index picks the icon
 * through CalendarUtil.getCalendarIcon and is passed, with the name, to
 * OnClickListener.onTypeClick. The selection only changes through setSelectedPos, which rebinds
 * every row.
 */
package com.norlaro.calendar.ui.calendar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.ui.calendar.util.CalendarUtil
import com.lucky.calendar.R

class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
    private val mDataArray = MainApplication.getAppContext().resources.getStringArray(R.array.type_array)
    private var mOnClickListener: OnClickListener? = null
    /**
     * Starts at 0, so the first type is ticked before any call to setSelectedPos; an out-of-range
     * value ticks no row.
     */
    private var mSelectedPos: Int = 0

    override fun getItemCount(): Int {
        return mDataArray.size
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        mOnClickListener = onClickListener
    }

    fun setSelectedPos(mSelectedPos: Int) {
        this.mSelectedPos = mSelectedPos
        // Full rebind so the old tick hides and the new one appears together.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_type, parent, false);
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var clContent: ConstraintLayout? = null;
        var ivCircle: ImageView? = null
        var tvName: TextView? = null
        var ivTick: ImageView? = null

        init {
            clContent = view.findViewById(R.id.clContent)
            ivCircle = view.findViewById(R.id.ivCircle)
            tvName = view.findViewById(R.id.tvName)
            ivTick = view.findViewById(R.id.ivTick)
        }

        fun bindView(i: Int) {
            tvName?.text = mDataArray[i]
            if (i == mSelectedPos) {
                ivTick?.visibility = View.VISIBLE
            } else {
                ivTick?.visibility = View.INVISIBLE
            }
            // Set as the background and indexed by position, so type_array's order must line up
            // with getCalendarIcon's indices; for example, row 2 gets getCalendarIcon(2).
            ivCircle?.setBackgroundResource(CalendarUtil.getCalendarIcon(i))
            // A tap does not move the tick; the listener must call setSelectedPos for that. With
            // no listener set, the tap does nothing.
            clContent?.setOnClickListener {
                mOnClickListener?.onTypeClick(i, mDataArray[i])
            }
        }
    }

    interface OnClickListener {
        fun onTypeClick(position: Int, value: String)
    }
}
