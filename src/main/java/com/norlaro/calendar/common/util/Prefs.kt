package com.norlaro.calendar.common.util

import android.content.Context
import android.content.SharedPreferences
import com.norlaro.calendar.application.MainApplication

/**
 * The app's key-value settings, in one SharedPreferences file of the application context.
 * Writes are applied asynchronously to disk but are visible to reads at once.
 */
object Prefs {
    private const val FILE_NAME = "calendar_prefs"

    /**
     * Looked up on every access. The platform caches SharedPreferences by file name, so each call
     * returns the same instance.
     */
    private val prefs: SharedPreferences
        get() = MainApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun contains(key: String): Boolean = prefs.contains(key)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    /**
     * Passing null removes the key.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /** Stores a Boolean, Int, Long, Float or String under its own type. */
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // Any other type, Double included, throws before anything is written.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("Prefs cannot store ${value.javaClass.name}")
        }
        // Reached only when the type matched, so each call writes exactly one value.
        editor.apply()
    }
}
