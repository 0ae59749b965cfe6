package privacy

import android.content.Context
import com.norlaro.calendar.common.util.Prefs

/**
 * It only reads the agreement flag and never writes it.
 */
object PrivacyUtil {
    /** The privacy flag the splash's PrivacyStep stores; unset counts as agreed, as the splash reads it. */
    fun isAgreed(context: Context): Boolean = Prefs.getBoolean("KEY_PRIVACY_AGREE", true)
}
