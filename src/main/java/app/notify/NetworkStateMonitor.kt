package app.notify

import android.content.Context
import android.content.IntentFilter
import android.os.Build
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
                // From Android 14 a runtime receiver states whether it is exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    context.registerReceiver(receiver, filter)
                }
                registered = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Clears the registered flag, so a later register call registers the receiver again.
     */
    fun unregister(context: Context) {
        try {
            // Fails silently when the receiver was never created or registered
            context.unregisterReceiver(receiver)
            registered = false
        } catch (e: Exception) {
        }
    }
    /**
     * The network type is read once, when this object is first touched, and is not refreshed by
     * this code afterwards.
     */
    var networkType = NetworkUtils.getNetworkType(MainApplication.getAppContext())
    lateinit var receiver: NetWorkStateBroadcastReceiver
}
