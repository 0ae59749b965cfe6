/*
 * Reports a proxy when the http.proxyHost system property is non-empty and http.proxyPort parses
 * to anything but -1; an absent port reads as -1.
 */
package network.proxy

import android.content.Context
import android.text.TextUtils

object ProxyChecker {

	fun isProxySet(context: Context): Boolean {
		val proxyHost: String? = System.getProperty("http.proxyHost")
		val proxyPort: Int = Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")

		return if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
			true
		} else false
	}
}
