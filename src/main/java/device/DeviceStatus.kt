package device

import android.app.KeyguardManager
import android.content.Context

/** Device state the resident service checks before a scheduled push. */
object DeviceStatus {
    /** The keyguard (lock screen) is showing. */
    fun isLocked(context: Context): Boolean {
        // This is also true for a swipe-only lock screen, so it says nothing about a PIN or
        // password being set.
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguard.isKeyguardLocked
    }
}
