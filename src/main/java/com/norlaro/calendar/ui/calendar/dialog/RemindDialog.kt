/*
 * Shows a list from RemindAdapter in a dialog, with one row marked as selected, and hands the
 * tapped row to a caller's listener before closing itself. Callers build it with newInstance and
 * may attach a listener with setOnClickListener. initView creates the adapter, and initData, which
 * needs that adapter to exist, puts it on the list, reads the starting row back from the arguments
 * and wires up tap handling.
 */
package com.norlaro.calendar.ui.calendar.dialog

import android.os.Bundle

import com.norlaro.calendar.base.dialog.BaseDialog
import com.norlaro.calendar.ui.calendar.adapter.RemindAdapter
import com.lucky.calendar.R

import kotlinx.android.synthetic.main.dialog_remind.*

import logging.LogUtil

class RemindDialog : BaseDialog() {

    private lateinit var mRemindAdapter: RemindAdapter
    private var mOnClickListener: OnClickListener? = null

    /**
     * Starts at 0, the same row that newInstance() picks; getInt also returns 0 when the key is
     * missing.
     */
    private var mSelectedPos: Int = 0


    companion object {
        const val TAG = "RemindDialog"

        fun newInstance(): RemindDialog {
            return newInstance(0)
        }

        /**
         * The starting selection is stored in the arguments bundle, which initData reads.
         */
        fun newInstance(selectedPos: Int): RemindDialog {
            val args = Bundle()
            val fragment = RemindDialog()
            // Kept in the arguments, so a dialog the system makes again shows the same row.
            args.putInt("selectedPos", selectedPos)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId() = R.layout.dialog_remind

    override fun initData() {
        mRemindRecyclerView.adapter = mRemindAdapter
        // requireArguments throws when no arguments were set, so build this dialog through
        // newInstance.
        mSelectedPos = requireArguments().getInt("selectedPos")
        mRemindAdapter.setSelectedPos(mSelectedPos)
        mRemindAdapter.setOnClickListener(object : RemindAdapter.OnClickListener {
            override fun onRemindClick(position: Int, nameStr: String) {
                LogUtil.log(TAG, " position : $position  nameStr : $nameStr")
                // With no listener set, a tap only closes the dialog.
                mOnClickListener?.let {
                    it.onRemindClick(position, nameStr)
                }
                dismiss()
            }
        })
    }

    override fun initEvent() {
        mExitView.setOnClickListener { dismiss() }
    }

    override fun initView() {
        mRemindAdapter = RemindAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        mOnClickListener = onClickListener
    }


    interface OnClickListener {
        fun onRemindClick(position: Int, nameStr: String)
    }
}
