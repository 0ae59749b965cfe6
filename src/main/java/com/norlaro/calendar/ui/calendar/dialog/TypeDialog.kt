/*
 * Lets the user pick a row from TypeAdapter in a dialog, starting with the row given to
 * newInstance highlighted, then passes the picked position and name to the listener set through
 * setOnClickListener and closes itself. initView must create the adapter before initData attaches
 * it to the list, applies the saved selection and handles taps. Tapping the exit view dismisses
 * the dialog and reports nothing.
 */
package com.norlaro.calendar.ui.calendar.dialog

import android.os.Bundle

import com.norlaro.calendar.base.dialog.BaseDialog
import com.norlaro.calendar.ui.calendar.adapter.TypeAdapter
import com.lucky.calendar.R

import kotlinx.android.synthetic.main.dialog_type.*

import logging.LogUtil

class TypeDialog : BaseDialog() {

    private lateinit var mTypeAdapter: TypeAdapter
    private var mOnClickListener: OnClickListener? = null
    /**
     * Holds 0 until initData reads the arguments; getInt also returns 0 if the key is absent.
     */
    private var mSelectedPos: Int = 0


    companion object {
        const val TAG = "TypeDialog"

        fun newInstance(): TypeDialog {
            return newInstance(0)
        }

        /**
         * The starting selection is stored in the arguments bundle, which initData reads.
         */
        fun newInstance(selectedPos: Int): TypeDialog {
            val args = Bundle()
            val fragment = TypeDialog()
            // Kept in the arguments, so a dialog the system makes again shows the same row.
            args.putInt("selectedPos", selectedPos)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.dialog_type

    override fun initData() {
        mTypeRecyclerView.adapter = mTypeAdapter
        // requireArguments throws when the fragment was built without arguments, so use
        // newInstance.
        mSelectedPos = requireArguments().getInt("selectedPos")
        mTypeAdapter.setSelectedPos(mSelectedPos)
        mTypeAdapter.setOnClickListener(object : TypeAdapter.OnClickListener {

            override fun onTypeClick(position: Int, nameStr: String) {
                LogUtil.log(TAG, " position : $position   nameStr : $nameStr")
                // The call is skipped when no listener was set, but dismiss below runs either way.
                mOnClickListener?.let {
                    it.onTypeClick(position, nameStr)
                }
                dismiss()
            }
        })
    }

    override fun initEvent() {
        mExitView.setOnClickListener { dismiss() }
    }

    override fun initView() {
        mTypeAdapter = TypeAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun setOnClickListener(onClickListener: OnClickListener) {
        mOnClickListener = onClickListener
    }


    interface OnClickListener {
        fun onTypeClick(position: Int, nameStr: String)
    }
}
