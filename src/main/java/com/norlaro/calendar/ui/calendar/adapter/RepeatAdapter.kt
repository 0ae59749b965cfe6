/*
 * Shows the repeat_array string resources as a single-choice list, ticking the row at the selected
 * index. setSelectedPos changes that index and rebinds all rows. Taps are reported to a registered
 * OnClickListener as the row's position and text through onRepeatClick. The adapter never changes
 * the selection on a tap, so whoever receives the click must call setSelectedPos for the tick to
 * follow.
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

class RepeatAdapter : RecyclerView.Adapter<RepeatAdapter.ViewHolder>() {
    private val mDataArray = MainApplication.getAppContext().resources.getStringArray(R.array.repeat_array)
    private var mOnClickListener: OnClickListener? = null
    /**
     * Defaults to 0, so the first repeat option shows as chosen before setSelectedPos is called;
     * an index past the end ticks nothing.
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
        // Rebinding everything ensures the old tick is hidden and the new one shown in one pass.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_repeat, parent, false);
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
                // INVISIBLE keeps the tick's layout space, so rows keep the same width whether
                // ticked or not.
                ivTick?.visibility = View.INVISIBLE
            }
            // Reattached on every bind with this row's index; if no listener was set, the tap is
            // ignored.
            clContent?.setOnClickListener {
                mOnClickListener?.onRepeatClick(i, mDataArray[i])
            }
        }
    }

    interface OnClickListener {
        fun onRepeatClick(position: Int, value: String)
    }
}
