/*
 * Shows one of three luck screens in a shared container, chosen by the luckType extra, and closes
 * itself when the hosted fragment reports an "ad" event.
 */
package com.norlaro.calendar.ui.money.luck

import android.app.Activity
import android.content.Intent
import com.norlaro.calendar.base.activity.BaseActivity
import com.norlaro.calendar.ui.money.IntentArgs
import com.lucky.calendar.R
import app.ui3.BaseFragment
import luckdefault.LuckDefaultFragment
import app.slotmachine.SlotMachineFragment
import app.luckywheel.LuckyWheelFragment

class LuckActivity : BaseActivity(), BaseFragment.FragmentListener {

    /**
     * 启动对象
     */
    companion object Launcher {
        private const val requestCode = 22

        /**
         * The key "luckType" must match the one read in initView: 0 selects the slot machine, 1
         * the wheel, and any other value the default screen.
         */
        fun start(activity: Activity, luckType: Int, args: IntentArgs) {
            val intent = Intent(activity, LuckActivity::class.java)
            intent.putExtra("args", args)
            intent.putExtra("luckType", luckType)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_fragment_container
    }

    override fun initView() {
        // A missing extra reads as 0, so the slot machine is the fallback, while a null intent
        // gives null and lands in the else branch.
        when (intent?.getIntExtra("luckType", 0)) {
            0 -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, SlotMachineFragment.newInstance(false)).commitNow()
            }
            1 -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, LuckyWheelFragment.newInstance(false)).commitNow()
            }
            else -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, LuckDefaultFragment.newInstance(false)).commitNow()
            }
        }
    }

    override fun initData() {

    }

    override fun initEvent() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Callback from the hosted fragment; only "ad" closes the screen, and it is skipped once the
     * activity is destroyed.
     */
    override fun onResult(event: String) {
        if (event == "ad" && !isDestroyed) {
            finish()
        }
    }

}
