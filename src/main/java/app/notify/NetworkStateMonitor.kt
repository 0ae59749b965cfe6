package app.notify

import android.content.Context
import android.content.IntentFilter
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.common.util.NetworkUtils
import com.norlaro.calendar.ui.money.notify.NetWorkStateBroadcastReceiver

/**
 * The registered flag is set only once registration succeeds, so a failed attempt can be retried
 * on a later call to register.
 */
object NetworkStateMonitor {
    private var registered = false
    fun register(context: Context) {
        if (!registered) {
            try {
                receiver = NetWorkStateBroadcastReceiver()
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                context.registerReceiver(receiver, filter)
                registered = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The registered flag is never cleared here, so a later register call will not register the
     * receiver again.
     */
    fun unregister(context: Context) {
        try {
            // Fails silently when the receiver was never created or registered
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }
    /**
     * The network type is read once, when this object is first touched, and is not refreshed by
     * this code afterwards.
     */
    var channelId = NetworkUtils.getNetworkType(MainApplication.getAppContext())
    lateinit var receiver: NetWorkStateBroadcastReceiver
}
