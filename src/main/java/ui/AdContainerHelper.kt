package ui

import android.view.View
import android.view.ViewGroup

/** Puts a loaded banner or native ad view into the container the caller gave. */
object AdContainerHelper {
    fun addBanner(group: ViewGroup?, view: View) = put(group, view)

    fun addNative(group: ViewGroup?, view: View) = put(group, view)

    private fun put(group: ViewGroup?, view: View) {
        // With no container, the ad is dropped without notice.
        group ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        // A view takes one parent, so it is detached first. The container is cleared so only this
        // ad shows.
        group.removeAllViews()
        group.addView(view)
        group.visibility = View.VISIBLE
    }
}
