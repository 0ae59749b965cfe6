/*
 * A debug screen that opens the AppLovin and AdMob mediation debuggers and shows stored log
 * entries, filtered by tag. onCreate wires the buttons and a vertical list, then subscribes to the
 * view model's logs LiveData, which pushes each new list into DebugLogAdapter. Pressing start
 * hides the keyboard and asks DebugViewModel to reload the entries whose tag equals the trimmed
 * query. An empty query reloads every entry.
 */
package com.norlaro.calendar.libs.debug

import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ActivityDebugBinding
import com.applovin.sdk.AppLovinSdk
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import logging.LogUtil

class DebugActivity : AppCompatActivity() {

    /**
     * Scoped to this activity, so it survives configuration changes. Its init already loads all
     * logs, so the list fills before any search.
     */
    private val viewModel: DebugViewModel by viewModels<DebugViewModel>()
    private val adapter: DebugLogAdapter = DebugLogAdapter()

    private lateinit var binding: ActivityDebugBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.applovin.setOnClickListener { showApplovinDebugger() }
        binding.admob.setOnClickListener { showAdMobDebugger() }
        binding.billing.setOnClickListener { noOp() }
        binding.btnStart.setOnClickListener { submitSearch() }
        binding.logRecycler.adapter = adapter
        binding.logRecycler.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        // The block runs once the activity reaches STARTED. The observer is then tied to the
        // activity's lifecycle.
        lifecycleScope.launchWhenStarted{
            observeLogs()
        }
    }

    private fun noOp() {}
    private fun showAdMobDebugger() {
        // The callback fires only after MobileAds finishes initializing.
        MobileAds.initialize(this){ status ->
            logAdapterStatuses(status)
        }
        // The test suite is launched right away and does not wait for the callback above.
        MediationTestSuite.launch(this)
    }

    private fun logAdapterStatuses(initializationStatus: InitializationStatus) {
        val statusMap = initializationStatus.adapterStatusMap
        for (adapterClass in statusMap.keys) {
            val status = statusMap[adapterClass]
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    private fun showApplovinDebugger() {
        AppLovinSdk.getInstance(this).settings.verboseLogging = false
        // Both settings are applied before any initializeSdk call below, so a first initialization
        // picks them up.
        AppLovinSdk.getInstance(this).mediationProvider = "max"
        LogUtil.log("DebugActivity", "${AppLovinSdk.getInstance(this).sdkKey}")
        LogUtil.log("DebugActivity", "${AppLovinSdk.getInstance(this).settings}")
        LogUtil.log("DebugActivity", "${AppLovinSdk.getInstance(this).isInitialized}")
        LogUtil.log("DebugActivity", "${AppLovinSdk.VERSION}")
        // The SDK is initialized only once. On the first run, the debugger opens from the
        // completion callback, after the SDK reports it is ready.
        if (!AppLovinSdk.getInstance(this).isInitialized) {
            AppLovinSdk.initializeSdk(this) {
                LogUtil.log("DebugActivity", "APPLOVIN 初始化完成")
                AppLovinSdk.getInstance(this).showMediationDebugger()
            }
        } else {
            AppLovinSdk.getInstance(this).showMediationDebugger()
        }
    }

    private fun submitSearch() {
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //切换软键盘显示状态
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        // Trimming keeps stray spaces from breaking the exact tag match. Input of only spaces
        // becomes empty, which loads every entry.
        val query = binding.editQuery.text.toString().trim()
        viewModel.loadLogs(query)
    }

    private fun observeLogs() {
        viewModel.logs.observe(this@DebugActivity) {
            adapter.setItems(it)
        }
    }

    companion object
}
