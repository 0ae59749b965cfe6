package location

import android.Manifest
import androidx.fragment.app.FragmentActivity
import permission.PermissionChecker

/** The splash's location step: asks for the location permissions the weather tab uses. */
object LocationUtil {
    private val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Asks for what is not yet granted; [onDone] runs once the user has answered, whatever the
     * answer, or at once when both are already granted.
     */
    fun requestLocation(activity: FragmentActivity, onDone: () -> Unit) {
        // The three result values are ignored, so onDone cannot tell a grant from a refusal;
        // whoever needs location must check again.
        PermissionChecker.init(activity)
            .permissions(*PERMISSIONS)
            .request { _, _, _ -> onDone() }
    }
}
