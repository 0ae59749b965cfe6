package com.norlaro.calendar.application

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import com.norlaro.calendar.common.util.AppUtil
import com.norlaro.calendar.common.util.Prefs
import com.lucky.calendar.R
import config.FeatureFlags
import device.DeviceStatus
import logging.LogUtil
import app.notify.NetworkStateMonitor
import app.notify.NotificationBuilders
import app.tracking.EventTracker
import time.TimeHelper
import worker.NotifyWorker
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import main.scheduler.MainSchedulers
import java.util.concurrent.TimeUnit

class ResidentService : Service() {
    private val timerAction: String = "NOTIFICATION_TIMER_ACTION"
    private val intervalMillis: Int = 1000 // 定时器间隔
    private val disposables = CompositeDisposable()
    private val mainActivityClass = "com.norlaro.calendar.ui.main.activity.MainActivity"
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.print("常驻通知 Service onCreate")
    }

    companion object {
        fun start(context: Context) {
            LogUtil.print("常驻通知 start")
            val intent = Intent(context, ResidentService::class.java)
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    context.startService(intent)
                } else {
                    try {
                        context.startForegroundService(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                LogUtil.print("常驻通知 e: ${e.localizedMessage} ${e.message}")
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        try {
            NetworkStateMonitor.unregister(MainApplication.getAppContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.print("常驻通知 Service onStartCommand")
        try {
            startTimer(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            NetworkStateMonitor.register(MainApplication.getAppContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return START_STICKY
    }

    private fun startTimer(context: Context) {

        NotifyWorker.setPriority(0)
        NotifyWorker.setDelay((1..3).random())

        disposables.clear()

        // 启动定时器，每秒发送一次事件
        val subscription = Observable.interval(intervalMillis.toLong(), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(MainSchedulers.mainScheduler())
            .subscribe(
                {
                    val powMgr = context.getSystemService(POWER_SERVICE) as PowerManager
                    val currentTime = TimeHelper.currentTime()
                    if (powMgr.isInteractive && currentTime.last().code % 2 == 0) {
                        val funNotification = NotificationBuilders.FunNotificationBuilder(this, mainActivityClass)
                            .build()
                        if (funNotification != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    startForeground(18, funNotification, 0)
                                } else {
                                    startForeground(18, funNotification)
                                }
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val channel = NotificationChannel(
                                "my_channel_01",
                                "Channel human readable title",
                                NotificationManager.IMPORTANCE_DEFAULT
                            )
                            val notificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.createNotificationChannel(channel)
                            //创建 Notification，传入 ChannelId。
                            val notification = Notification.Builder(this, "my_channel_01")
                                .setContentTitle("")
                                .setContentText("")
                                .build()
                            //发送通知。
                            startForeground(1, notification)
                        }

                    }
                    checkScheduledPush(context, currentTime)
                    sendHourlyPush(context, currentTime)
                },
                {
                    // 忽略错误
                }
            )

        disposables.add(subscription)
    }

    /**
     * 检查是否需要发送推送
     */
    private fun checkScheduledPush(context: Context, currentTime: String) {
        if (!FeatureFlags.isEnabled()) return
        if (DeviceStatus.isLocked(context)) return
        if (!AppUtil.hasPermission(context)) return
        if (TimeHelper.isWorkingDay()) {
            if (TimeHelper.isHoliday()) {
                if (currentTime == "08:00:00") {
                    sendMorningReminder(context)
                }
            } else {
                if (currentTime == "12:00:00" || currentTime == "18:00:00" || currentTime == "22:00:00") {
                    sendAfternoonReminder(context)
                }
            }
        } else {
            if (TimeHelper.isHoliday()) {
                if (currentTime == "08:00:00") {
                    sendMorningReminder(context)
                } else if (currentTime == "12:00:00") {
                    sendAfternoonReminder(context)
                }
            } else {
                if (currentTime == "06:00:00" || currentTime == "10:00:00") {
                    sendAfternoonReminder(context)
                }
            }

        }
    }

    /**
     * 发送早间提醒
     */
    private fun sendMorningReminder(context: Context) {
    }

    /**
     * 发送午间提醒
     */
    private fun sendAfternoonReminder(context: Context) {

    }

    /**
     * 发送整点推送
     */
    @SuppressLint("ResourceType")
    private fun sendHourlyPush(context: Context, currentTime: String) {
        if (!FeatureFlags.isEnabled()) return
        // 每小时推送
        if (currentTime.endsWith(":00:00")) {
            LogUtil.print("当前是整点时间，进行整点推送$currentTime")
            // 实现整点推送逻辑
            try {
                var notifyIndex = Prefs.getInt("KEY_NOTIFY_NUMBER", NotificationBuilders.getNotifyArrays().size)
                LogUtil.print("N=$notifyIndex")
                if (notifyIndex == NotificationBuilders.getNotifyArrays().size) {
                    notifyIndex = 0
                }
                val typeArray = resources
                    .obtainTypedArray(NotificationBuilders.getNotifyArrays()[notifyIndex])
                val notifyTitle = typeArray.getString(0)
                val notifyDesc = typeArray.getString(1)
                val smallIcon = typeArray.getResourceId(2, R.drawable.notify_small_0)
                val largeIcon = typeArray.getResourceId(3, R.drawable.notify_big_0)
                val action = when (notifyIndex) {
                    1, 3, 5 -> "key_action_shouru#12"
                    7 -> "key_action_laohuji#13"
                    8 -> "key_action_zhuanpan#14"
                    9 -> "key_action_manghe#15"
                    else -> "key_action_wangzhuan#11"
                }
                EventTracker.logEventWithContent("notification_view", "massage$notifyIndex")
                NotificationBuilders.SysNotificationBuilder(MainApplication.getAppContext(), mainActivityClass, small = R.drawable.notify_small_0, big = smallIcon, image = largeIcon, action = action)
                    .setTitle(notifyTitle!!)
                    .setDesc(notifyDesc!!)
                    .setAction(action)
                    .setData(notifyIndex.toString())
                    .schedule()
                typeArray.recycle()
                Prefs.putInt("KEY_NOTIFY_NUMBER", notifyIndex + 1)
            } catch (e: Exception) {
            }
        }
    }
}
