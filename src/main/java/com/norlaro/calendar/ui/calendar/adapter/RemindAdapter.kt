/*
 * Shows the remind_array string resources as a single-choice list, with a tick on the selected
 * row. The caller sets the selection through setSelectedPos, which rebinds every row. The caller
 * also registers an OnClickListener that gets the tapped row's index and text. A click does not
 * move the tick by itself, so the listener or its owner must call setSelectedPos to show the new
 * choice.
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
import com.lucky.calendar.R

class RemindAdapter : RecyclerView.Adapter<RemindAdapter.ViewHolder>() {
    private val mDataArray = MainApplication.getAppContext().resources.getStringArray(R.array.remind_array)
    private var mOnClickListener: OnClickListener? = null
    /**
     * Index of the ticked row. It starts at 0, so the first entry is ticked until changed, and a
     * value outside the array's range ticks no row.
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
        // A full rebind is used because both the previously ticked row and the new one must
        // redraw.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_remind, parent, false);
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var clContent: ConstraintLayout? = null;
        var tvName: TextView? = null
        var ivTick: ImageView? = null

        init {
            clContent = view.findViewById(R.id.clContent)
            tvName = view.findViewById(R.id.tvName)
            ivTick = view.findViewById(R.id.ivTick)
        }

        fun bindView(i: Int) {
            tvName?.text = mDataArray[i]
            if (i == mSelectedPos) {
                ivTick?.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the tick's space, so row text does not shift
                // when the selection moves.
                ivTick?.visibility = View.INVISIBLE
            }
            // The listener is reattached on each bind and captures this row's index. With no
            // listener registered, taps do nothing.
            clContent?.setOnClickListener {
                mOnClickListener?.onRemindClick(i, mDataArray[i])
            }
        }
    }

    interface OnClickListener {
        fun onRemindClick(position: Int, value: String)
    }
}
