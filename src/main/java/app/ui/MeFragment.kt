/*
 * Logs a settings page view, then wires taps that either open one of two documents in a dialog or
 * close the fragment. The close icon and the back callback both use closeFragment, which removes
 * the fragment from the activity's fragment manager.
 */
package app.ui

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.lucky.calendar.R
import com.norlaro.calendar.base.fragment.BaseFragment
import m2.DocumentDialogHelper
import app.tracking.EventTracker

class MeFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun initEvent() {
        // Both document rows show the dialog through childFragmentManager under the same TAG, so
        // the dialog follows this fragment's lifecycle.
        requireView().findViewById<ConstraintLayout>(R.id.B).setOnClickListener {
            DocumentDialogHelper.newInstance("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID_1/edit?usp=sharing")
                .show(
                    childFragmentManager,
                    DocumentDialogHelper.TAG
                )
        }

        requireView().findViewById<ConstraintLayout>(R.id.z).setOnClickListener {
            DocumentDialogHelper.newInstance("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID_2/edit?usp=sharing")
                .show(
                    childFragmentManager,
                    DocumentDialogHelper.TAG
                )
        }

        requireView().findViewById<ImageView>(R.id.N).setOnClickListener {
            closeFragment()
        }

        requireView().findViewById<ConstraintLayout>(R.id.h0).setOnClickListener {

        }
    }

    override fun initView() {
        // With the fragment as lifecycle owner, the dispatcher drops this callback when the
        // fragment is destroyed, and later back presses go to other handlers.
        registerBackCallback()
        EventTracker.logEventWithExtra("page_view","settings")
    }

    private fun closeFragment() {
        // commitAllowingStateLoss lets the removal run after the activity has saved its state. If
        // the fragment is detached, activity is null and nothing happens.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this,callback)
    }

    override fun initData() {

    }

    /**
     * Returning false leaves key events unhandled here, and back presses go to the dispatcher
     * callback.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    companion object {
        fun newInstance(): MeFragment {
            val fragment = MeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
