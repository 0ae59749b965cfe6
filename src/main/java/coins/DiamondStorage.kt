/*
 * Wraps one private SharedPreferences file of long values; writes go through apply, which saves
 * asynchronously, and clearPrefs removes every key in the file.
 */
package coins

import android.content.Context
import com.norlaro.calendar.application.MainApplication

object DiamondStorage {
    private val prefs = MainApplication.getAppContext().getSharedPreferences(
        "Diamons_r",
        Context.MODE_PRIVATE
    )

    fun clearPrefs() {
        prefs.edit().clear().apply()
    }

    fun getLong(key: String?, def: Long): Long {
        return prefs.getLong(key, def)
    }

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}
