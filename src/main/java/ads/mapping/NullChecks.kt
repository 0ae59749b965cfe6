/*
 * Static null helpers: the first non-null of two values, and a null check that either throws or
 * logs.
 */
package ads.mapping

import com.ironsource.mediationsdk.logger.IronLog

object NullChecks {

	@JvmStatic
	fun <T> firstNonNull(reference: T?, fallback: T?): T? {
		return reference ?: fallback
	}
	
	@JvmStatic
	@JvmOverloads
	fun checkNotNull(reference: Any?, errorMessage: String = "reference is null", throwIfNull: Boolean = false): Boolean {
		if (reference != null) return true

		// Throwing skips the log, so only the non-throwing path logs an API error and returns
		// false.
		if (throwIfNull) throw NullPointerException(errorMessage)
		IronLog.API.error(errorMessage)
		return false
	}
}
