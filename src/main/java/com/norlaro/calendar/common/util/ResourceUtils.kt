/*
 * Looks up a drawable resource id by its name in the app's own package. Resources.getIdentifier
 * returns 0 when no such drawable exists.
 */
package com.norlaro.calendar.common.util

import android.content.Context

public fun String.getDrawableId(context: Context): Int {
    return context.resources.getIdentifier(this, "drawable", context.getPackageName())
}

/** The object form callers use: ResourceUtils.getDrawableId(name, context). */
object ResourceUtils {
    fun getDrawableId(name: String, context: Context): Int = name.getDrawableId(context)
}
