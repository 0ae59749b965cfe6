/*
 * Base for Activity-bound dialogs whose subclasses supply a layout, an animation style and
 * optional size values. onCreate inflates the layout, applies the window settings and then calls
 * initData, initEvent and initView in that order. A value of -1 marks any size or animation
 * setting as unused.
 */
package app.ui3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity

abstract class BaseActivityDialog : Dialog {
    private var appliedAnimStyle = 0
    /**
     * Makes the dialog not cancelable by an outside tap. Dimension resources are converted to
     * pixels and truncated; fixed sizes replace them only when both are set, so fixedWidth 600
     * with fixedHeight -1 keeps the resource width.
     */
    fun applyWindowParams() {
        setCanceledOnTouchOutside(false)
        val window = window!!
        appliedAnimStyle = getAnimStyle()
        if (-1 != appliedAnimStyle) {
            window.setWindowAnimations(appliedAnimStyle)
        }
        val lp = window.attributes
        if (-1 != widthRes) {
            lp.width = context.resources.getDimension(widthRes).toInt()
        }
        if (-1 != heightRes) {
            lp.height = context.resources.getDimension(heightRes).toInt()
        }
        // Fixed pixel sizes take precedence over dimension resources
        if (-1 != fixedWidth && -1 != fixedHeight) {
            lp.width = fixedWidth
            lp.height = fixedHeight
        }
    }

    private var contentView: View? = null
    val activity: FragmentActivity

    constructor(activity: FragmentActivity, themeResId: Int) : super(activity, themeResId) {
        this.activity = activity
    }

    protected abstract fun initData()
    protected abstract fun initEvent()
    protected abstract fun initView()
    protected abstract fun getLayoutId(): Int
    protected abstract fun getAnimStyle(): Int

    protected open val widthRes: Int
        get() = -1
    protected open val fixedWidth: Int
        get() = -1
    protected open val heightRes: Int
        get() = -1
    protected open val fixedHeight: Int
        get() = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null)
        if (contentView != null) {
            setContentView(contentView!!)
        }
        // Window settings are applied after the content is set, and the subclass init hooks run
        // only after that.
        applyWindowParams()
        initData()
        initEvent()
        initView()
    }

    /**
     * Guarded so a second show() on a visible dialog does nothing.
     */
    override fun show() {
        if (!isShowing) {
            super.show()
        }
    }
}
