/*
 * Routes a notification intent to a screen. It reads the action and data extras, logs a
 * notification_click event tagged with the data value for each recognized action and opens the
 * matching screen from the given Activity. Unrecognized actions do nothing, including the fallback
 * used when there is no action extra.
 */
package app.ui3

import android.app.Activity
import android.content.Intent
import app.tracking.EventTracker
import com.norlaro.calendar.ui.money.IntentArgs
import com.norlaro.calendar.ui.money.exchange.ExchangeCashActivity
import com.norlaro.calendar.ui.money.luck.LuckActivity
import logging.LogUtil

/**
 * 推送action
 */
object PushActionHandler {
    private val pendingActions: ArrayList<String> = arrayListOf()

    private var pendingPushText = ""

    fun handlePushIntent(context: Activity, intent: Intent) : Unit {
        // A missing action extra, or missing extras entirely, becomes "t", which matches no
        // branch.
        val action = intent.extras?.getString("action") ?: "t" // 解析跳转动作
        val index: String? = intent.extras?.getString("data") // 解析跳转动作
        val nid: Int? = intent.extras?.getInt("nid") // 解析消息id
        LogUtil.log("FunctionHelper", "push action: $action" + " index=$index")
        when (action) {

            // 老虎机
            "key_action_laohuji#13" -> {
                // The content id joins a fixed prefix with the data extra, so a missing data extra
                // yields the prefix followed by "null".
                EventTracker.logEventWithContentId("notification_click", "massage" + index)
                LuckActivity.start(context, 0, IntentArgs(false))
            }

            //收入证明
            "key_action_shouru#12" -> {
                EventTracker.logEventWithContentId("notification_click", "massage" + index)
                // Starts ExchangeCashActivity with a bare intent; the other screens open through
                // LuckActivity.start.
                val intent = Intent(context, ExchangeCashActivity::class.java)
                context.startActivity(intent)
            }

            //转盘
            "key_action_zhuanpan#14" -> {
                EventTracker.logEventWithContentId("notification_click", "massage" + index)
                LuckActivity.start(context, 1, IntentArgs(false))
            }

            //顽赚
            "key_action_wangzhuan#11" -> {
                // This action only logs the event and opens no screen.
                EventTracker.logEventWithContentId("notification_click", "massage" + index)
            }

            //盲盒
            "key_action_manghe#15" -> {
                EventTracker.logEventWithContentId("notification_click", "massage" + index)
                LuckActivity.start(context, 2, IntentArgs(false))
            }
        }
    }

}
