package device

import android.app.Activity

object DeviceUtils {
    /** A screen shorter than 640dp counts as small (the award dialog then tightens its margins). */
    fun isSmallScreen(activity: Activity?): Boolean {
        // A null activity counts as not small. For example, 1920px at density 3 is exactly 640dp,
        // which is not small.
        val metrics = (activity ?: return false).resources.displayMetrics
        return metrics.heightPixels / metrics.density < 640f
    }
}
