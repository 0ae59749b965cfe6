/*
 * Reports the active network's kind from ConnectivityManager's NetworkInfo: none when no active
 * network is connected, else Wi-Fi or mobile; isNetworkAvailable is true for either connected
 * kind.
 */
package com.norlaro.calendar.common.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    const val NETWORK_NONE = 0
    /**
     * Shares the platform's Wi-Fi type value.
     */
    const val NETWORK_WIFI = ConnectivityManager.TYPE_WIFI
    const val NETWORK_MOBILE = 2

    /** [NETWORK_NONE], [NETWORK_WIFI], or [NETWORK_MOBILE] for any other connected network. */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> NETWORK_NONE
            info.type == ConnectivityManager.TYPE_WIFI -> NETWORK_WIFI
            else -> NETWORK_MOBILE
        }
    }

    fun isNetworkAvailable(context: Context): Boolean = getNetworkType(context) != NETWORK_NONE
}
