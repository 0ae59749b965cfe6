package com.norlaro.calendar.common.util

import com.norlaro.calendar.application.MainApplication
import logging.LogUtil

/** Starts the SDKs once the user has agreed to the privacy terms (the splash's PrivacyStep). */
object SdkInit {
    fun start(launchTime: Long, event: String) {
        LogUtil.log("SdkInit", "start $event, launched at $launchTime")
        // The event name goes to MainApplication.initEvent, whose observer decides whether set-up
        // runs.
        Statistics.track(MainApplication.initEvent, event)
    }
}
