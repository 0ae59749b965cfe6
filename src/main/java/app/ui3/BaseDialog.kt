/*
 * Base DialogFragment that shows a full-screen, top-aligned, untitled dialog with a status bar
 * color from resources and an optional window animation. onCreateView configures the dialog window
 * and inflates getLayoutId(). onViewCreated then calls bindViews, initData and initEvent in that
 * order. A listener set through setDismissListener runs after the framework's own dismiss
 * handling.
 */
package app.ui3

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import com.lucky.calendar.R

abstract class BaseDialog : DialogFragment() {
    /**
     * When not overridden, -1 is passed straight to setWindowAnimations in onCreateView.
     */
    open fun getAnimStyle(): Int = -1

    abstract fun bindViews(view: View)
    abstract fun initData()
    abstract fun initEvent()
    /**
     * With the default -1, inflate throws inside the try block below, and onCreateView then
     * returns null.
     */
    open fun getLayoutId(): Int = -1

    private var mDismissListener: DialogInterface.OnDismissListener? = null

    fun setDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        mDismissListener = dismissListener
    }

    /**
     * Colors the status bar, clears translucent status and requests a stable full-screen layout so
     * content draws under the status bar; does nothing while there is no dialog or window.
     */
    fun applyStatusBarColor(@ColorInt color: Int) {
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = color
            // make fully Android Transparent Status bar
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // other activity will in full layout

            it.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // the status bar keeps the given color
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = color
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = dialog
        if (dialog != null) {
            try {
                // Errors from coloring or from requestWindowFeature are swallowed so the window
                // setup below still runs.
                applyStatusBarColor(resources.getColor(R.color.color_black1_50));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            }catch (e : Exception) {

            }
            try {
                val window = dialog.window
                if (window != null) {
                    window.decorView.setPadding(0, 0, 0, 0)
                    val wl = window.attributes
                    wl.width = WindowManager.LayoutParams.MATCH_PARENT
                    wl.height = WindowManager.LayoutParams.MATCH_PARENT
                    wl.gravity = Gravity.TOP
                    window.setWindowAnimations(getAnimStyle())
                    window.attributes = wl
                    // An empty ColorDrawable gives the window a transparent background.
                    window.setBackgroundDrawable(ColorDrawable())
                    // The view is returned only when a window exists; a missing dialog, a missing
                    // window or any exception yields null, and then onViewCreated is not called.
                    return inflater.inflate(getLayoutId(), null)
                }
            } catch (e : Exception) {}
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs after the superclass handling on every dismiss and passes on the same DialogInterface.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissListener?.onDismiss(dialog)
    }

    /**
     * Views found in bindViews are available to initData and initEvent because of this order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initData()
        initEvent()
    }
}
