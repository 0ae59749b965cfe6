package com.norlaro.calendar.common.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date uses the local time zone, so the suffix turns over at local midnight; Locale.US keeps
 * the digits ASCII.
 */
object CommonUtil {
    /** Today's date, yyyyMMdd: a key ending in it keeps a separate count for each day. */
    fun getKeySuffix(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** The OkSpin game needs the OkSpin offerwall SDK, which this app does not carry, so it is never offered. */
    fun isOkSpinAllowed(context: Context): Boolean = false
}
