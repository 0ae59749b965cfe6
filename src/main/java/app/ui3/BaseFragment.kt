/*
 * Base Fragment that takes a result listener from its host when attached and records whether it
 * has resumed at least once; its other overrides only call the superclass.
 */
package app.ui3

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    interface FragmentListener {
        fun onResult(result: String)
    }
    private var hasResumed = false
    var listener: FragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a host that implements FragmentListener is stored; otherwise listener keeps
        // whatever was set from outside, possibly null.
        if (context is FragmentListener) {
            listener = context
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (!this.hasResumed) {
            this.hasResumed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object
}
