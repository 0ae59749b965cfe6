/*
 * Hosts a slot machine fragment as this screen's only content and records in preferences that the
 * guide has been opened.
 */
package com.norlaro.calendar.ui.money.luck.guid

import com.norlaro.calendar.base.activity.BaseActivity
import com.norlaro.calendar.common.util.Prefs
import com.lucky.calendar.R
import app.slotmachine.SlotMachineFragment

class GuidActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_common_fragment_container

    override fun initView() {
        Prefs.putBoolean("KEY_MONEY_GUID", true)
        // commitNow swaps the fragment in synchronously, so it is attached before initView
        // returns.
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            SlotMachineFragment.newInstance(false)
        ).commitNow()
    }

    override fun initData() {
    }

    override fun initEvent() {
    }
}
