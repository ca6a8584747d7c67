/*
 * Wraps the app's default SharedPreferences as static getters and setters for boolean, string,
 * int, long and float values, plus key presence checks and removal. Each call looks up the default
 * preferences of the application returned by XYUtilsCenter.getApp(), so that application must be
 * set before first use. Setters take requestSync: true writes with commit, which blocks until the
 * data is saved to disk, and false uses apply, which updates memory at once and saves in the
 * background.
 */
package com.lorvodex.utils.core

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.lorvodex.utils.XYUtilsCenter

/**
 * 封装SP处理
 */
object Prefs {


    /**
     * 默认Preferences
     */
    private val sharedPreference: SharedPreferences
        @SuppressLint("ApplySharedPref")
        get() = PreferenceManager.getDefaultSharedPreferences(XYUtilsCenter.getApp())

    @JvmStatic
    @SuppressLint("CommitPrefEdits")
    fun clearPreference(p: SharedPreferences) {
        // Works on the instance passed in, not the default one, and commits synchronously so the
        // data is cleared on disk when this returns.
        p.edit().apply {
            clear()
            commit()
        }
    }

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean {
        return sharedPreference.getBoolean(key, def)
    }

    @JvmStatic
    @SuppressLint("ApplySharedPref")
    fun setBoolean(key: String, value: Boolean, requestSync: Boolean = false) {
        val editor = sharedPreference.edit().putBoolean(key, value)
        if (requestSync) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    @JvmStatic
    fun getString(key: String, def: String): String {
        // The Elvis operator guards the platform's nullable return, so callers always get a
        // non-null string.
        return sharedPreference.getString(key, def) ?: def
    }

    @JvmStatic
    @SuppressLint("ApplySharedPref")
    fun setString(key: String, value: String, requestSync: Boolean = false) {
        val editor = sharedPreference.edit().putString(key, value)
        if (requestSync) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int {
        return sharedPreference.getInt(key, defValue)
    }

    @JvmStatic
    @SuppressLint("ApplySharedPref")
    fun setInt(key: String, value: Int, requestSync: Boolean = false) {
        val editor = sharedPreference.edit().putInt(key, value)
        if (requestSync) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    @JvmStatic
    fun getLong(key: String, def: Long): Long {
        return sharedPreference.getLong(key, def)
    }

    @JvmStatic
    @SuppressLint("ApplySharedPref")
    fun setLong(key: String, value: Long, requestSync: Boolean = false) {
        val editor = sharedPreference.edit().putLong(key, value)
        if (requestSync) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    @JvmStatic
    fun getFloat(key: String, def: Float): Float {
        return sharedPreference.getFloat(key, def)
    }

    @JvmStatic
    @SuppressLint("ApplySharedPref")
    fun setFloat(key: String, value: Float, requestSync: Boolean = false) {
        val editor = sharedPreference.edit().putFloat(key, value)
        if (requestSync) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    @JvmStatic
    @SuppressLint("ApplySharedPref")
    fun clearKey(key: String) {
        // Absent keys are skipped; otherwise removal is applied asynchronously, with no
        // synchronous option.
        if (hasKey(key)) {
            sharedPreference.edit().remove(key).apply()
        }
    }

    @JvmStatic
    fun hasKey(key: String): Boolean {
        return sharedPreference.contains(key)
    }
}
