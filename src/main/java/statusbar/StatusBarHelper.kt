package statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Status bar set-up for the app's activities. */
@Suppress("DEPRECATION")
object StatusBarHelper {
    /** Draws the status bar background; when [transparent], the content is laid out behind a clear bar. */
    fun initStatusBar(activity: Activity, transparent: Boolean) {
        val window = activity.window
        // statusBarColor applies only while translucent status is off and system bar backgrounds
        // are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (transparent) {
            // The flags are OR'ed in, so bits already set, such as light icons, stay.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /** For a light background: dark status bar icons. */
    fun setLightStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** For a dark background: light status bar icons. */
    fun setDarkStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        // Only the light-icons bit is cleared; the other flags stay as they were.
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
