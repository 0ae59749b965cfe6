package sdk

import android.content.Context
import logging.LogUtil

/**
 * The first step of the start, before the privacy check. No SDK of the app may start before the
 * user agrees (those start from initEvent), so there is nothing to set up here yet.
 */
object SdkInitializer {
    fun init(context: Context) {
        // It only logs the package name; nothing starts before consent.
        LogUtil.log("SdkInitializer", "start of ${context.packageName}")
    }
}
