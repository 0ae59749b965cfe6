package com.norlaro.calendar.application

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import com.mimelor.calendarview.event.CalendarEvent
import com.mimelor.calendarview.util.LunarCalendar
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.common.util.Statistics
import logging.LogUtil
import startup.AppInitializer
import privacy.PrivacyUtil
import sdk.SdkInitializer
import org.greenrobot.eventbus.EventBus

class MainApplication : MultiDexApplication(), Configuration.Provider {
    /** WorkManager starts on first use with this (the notification work); no manifest merger adds its start-up provider here. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        lateinit var app: MainApplication
        var launchTime = 0L
        val resources: Resources get() = getAppContext().resources
        val initEvent = MutableLiveData<String>()

        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext

        fun postEvent(event: Any) {
            EventBus.getDefault().post(event)
        }

        fun post(runnable: Runnable) {
            mainHandler.post(runnable)
        }

        fun removeCallbacks(runnable: Runnable) {
            mainHandler.removeCallbacks(runnable)
        }

        /**
         * 隐私同意后 SDK 初始化
         * calendar 项目
         */
        private fun onPrivacyAgreed(app: MainApplication, event: String) {
            LogUtil.print("calendar 项目 同意隐私后初始化 ")
            AppInitializer.initBase(app)
            if (PrivacyUtil.isAgreed(app)) {
                AppInitializer.initLogger()
                AppInitializer.initNetwork(app)
                AppInitializer.initStorage(app)
                AppInitializer.initAds()
                AppInitializer.initPush(app)
                AppInitializer.initStats()
                AppInitializer.initAnalytics(app)
                AppInitializer.initCrash(app)
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        SdkInitializer.init(this)
        disableHiddenApiWarning()
        initEvent.observeForever({ event ->
            onPrivacyAgreed(this, event)
        })
        // --- calendar 项目 初始化 ---
        AppInitializer.preInit()
        if (PrivacyUtil.isAgreed(this)) {
            AppInitializer.postInit()
            AppInitializer.initPrivacyDependent(this)
        }
        if (Prefs.getBoolean("KEY_PRIVACY_AGREE", true)) {
            Statistics.track(initEvent, "init")
        }
        // 初始化日历事件
        CalendarEvent.sApplication = this
        // 初始化农历数据
        LunarCalendar.init(this)
        AppInitializer.initLate()
        recordFirstActiveTime()
    }

    fun recordFirstActiveTime() {
        if (!Prefs.contains("first_active_time_ecpm")) {
            Prefs.putLong("first_active_time_ecpm", System.currentTimeMillis())
        }
    }

    @SuppressLint("SoonBlockedPrivateApi")
    private fun disableHiddenApiWarning() {
        try {
            val cls = Class.forName("android.content.pm.PackageParser\$Package")
            cls.getDeclaredConstructor(String::class.java).let {
                it.setAccessible(true)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread")
            currentActivityThread.setAccessible(true)
            val activityThread = currentActivityThread.invoke(null)
            val hiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown")
            hiddenApiWarningShown.setAccessible(true)
            hiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
        }

    }
}
