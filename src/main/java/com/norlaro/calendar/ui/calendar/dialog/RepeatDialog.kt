/*
 * Shows a list from RepeatAdapter in a dialog, marks the row passed to newInstance as selected,
 * and reports the tapped row's position and name to an optional listener before it dismisses
 * itself. The adapter is made in initView and used in initData, so initData fails with an
 * uninitialized-property error if it runs first. The exit view closes the dialog without calling
 * the listener.
 */
package com.norlaro.calendar.ui.calendar.dialog

import android.os.Bundle

import com.norlaro.calendar.base.dialog.BaseDialog
import com.norlaro.calendar.ui.calendar.adapter.RepeatAdapter
import com.lucky.calendar.R

import kotlinx.android.synthetic.main.dialog_repeat.*

import logging.LogUtil

class RepeatDialog : BaseDialog() {

    private lateinit var mRepeatAdapter: RepeatAdapter
    private var mOnClickListener: OnClickListener? = null
    /**
     * Begins at 0, which matches newInstance() and what getInt returns for a missing key.
     */
    private var mSelectedPos: Int = 0


    companion object {
        const val TAG = "RepeatDialog"

        fun newInstance(): RepeatDialog {
            return newInstance(0)
        }

        /**
         * The starting selection is stored in the arguments bundle, which initData reads.
         */
        fun newInstance(selectedPos: Int): RepeatDialog {
            val args = Bundle()
            val fragment = RepeatDialog()
            // Kept in the arguments, so a dialog the system makes again shows the same row.
            args.putInt("selectedPos", selectedPos)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId() = R.layout.dialog_repeat

    override fun initData() {
        mRepeatRecyclerView.adapter = mRepeatAdapter
        // requireArguments throws if the fragment has no arguments, so create the dialog through
        // newInstance.
        mSelectedPos = requireArguments().getInt("selectedPos")
        mRepeatAdapter.setSelectedPos(mSelectedPos)
        mRepeatAdapter.setOnClickListener(object : RepeatAdapter.OnClickListener {
            override fun onRepeatClick(position: Int, nameStr: String) {
                LogUtil.log(TAG, " position : $position   nameStr : $nameStr ")
                // The listener is optional; if none is set, the tap still dismisses the dialog.
                mOnClickListener?.let {
                    it.onRepeatClick(position, nameStr)
                }
                dismiss()
            }
        })
    }


    override fun initEvent() {
        mExitView.setOnClickListener { dismiss() }
    }

    override fun initView() {
        mRepeatAdapter = RepeatAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        mOnClickListener = onClickListener
    }


    interface OnClickListener {
        fun onRepeatClick(position: Int, nameStr: String)
    }
}
