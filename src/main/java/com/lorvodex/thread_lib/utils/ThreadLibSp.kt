package com.lorvodex.thread_lib.utils

import android.content.SharedPreferences

/**
 * The thread library's own preferences; set once by LightExecutor.init. Reads before that give
 * the defaults and writes are dropped.
 */
object ThreadLibSp {

    @Volatile
    private var sp: SharedPreferences? = null

    @JvmStatic
    fun setThreadLibSp(sharedPreferences: SharedPreferences) {
        sp = sharedPreferences
    }

    @JvmStatic
    fun getLong(key: String, default: Long): Long = sp?.getLong(key, default) ?: default

    @JvmStatic
    fun putLong(key: String, value: Long) {
        sp?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun getString(key: String, default: String): String = sp?.getString(key, default) ?: default

    @JvmStatic
    fun putString(key: String, value: String) {
        sp?.edit()?.putString(key, value)?.apply()
    }
}
