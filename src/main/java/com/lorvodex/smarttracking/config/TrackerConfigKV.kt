/*
 * Keeps the tracking debug settings in one private SharedPreferences file: an enable flag, a level
 * and a test-link flag for each of APM and UBT. init must run before any use. Until mSp is set,
 * every setter does nothing and every getter returns false or 0. Setters use apply, so getters see
 * a new value at once while the disk write finishes later.
 */
package com.lorvodex.smarttracking.config

import android.content.Context
import android.content.SharedPreferences

/**
 * @Description 配置类，将手动配置文件统一收拢到这里
 */
object TrackerConfigKV {
    /**
     * Public and nullable; whichever assignment ran last decides the file all accessors use.
     */
    var mSp: SharedPreferences? = null

    private const val SP_NAME_TRACKER = "xy_tracker"

    private const val KEY_APM_LOG_ENABLE = "apm_log_enable" // 是否调试埋点deBug
    private const val KEY_APM_LOG_LEVEL = "apm_log_level" // 调试埋点等级
    private const val KEY_APM_TRACK_OFFLINE = "apm_track_offline" // 是否离线发送埋点

    private const val KEY_UBT_LOG_ENABLE = "ubt_log_enable" // 是否调试埋点deBug
    private const val KEY_UBT_LOG_LEVEL = "ubt_log_level" // 调试埋点等级
    private const val KEY_UBT_TRACK_OFFLINE = "ubt_track_offline" // 是否离线发送埋点

    /**
     * Calling this again just reopens the same-named file; MODE_PRIVATE limits access to this app.
     */
    fun init(context: Context) {
        mSp = context.getSharedPreferences(SP_NAME_TRACKER, Context.MODE_PRIVATE)
    }

    /*
     APM Config
     */
    fun setApmConfig(logEnable: Boolean, logLevel: Int = 0, trackOffline: Boolean = false) {
        // Each setter opens its own editor, so the three values are saved as three separate writes
        // rather than one batch.
        setApmLogEnable(logEnable)
        setApmLogLevel(logLevel)
        setApmTrackOffline(trackOffline)
    }

    fun setApmLogEnable(enable: Boolean) {
        mSp?.edit()?.putBoolean(KEY_APM_LOG_ENABLE, enable)?.apply()
    }

    fun setApmLogLevel(logLevel: Int) {
        mSp?.edit()?.putInt(KEY_APM_LOG_LEVEL, logLevel)?.apply()
    }

    fun setApmTrackOffline(trackOffline: Boolean) {
        mSp?.edit()?.putBoolean(KEY_APM_TRACK_OFFLINE, trackOffline)?.apply()
    }

    fun getApmLogEnable(): Boolean {
        return mSp?.getBoolean(KEY_APM_LOG_ENABLE, false) ?: false
    }

    fun getApmLogLevel(): Int {
        return mSp?.getInt(KEY_APM_LOG_LEVEL, 0) ?: 0
    }

    fun getApmTrackOffline(): Boolean {
        return mSp?.getBoolean(KEY_APM_TRACK_OFFLINE, false) ?: false
    }

    /*
    UBT Config
     */
    fun setUbtConfig(logEnable: Boolean, logLevel: Int = 0, trackOffline: Boolean = false) {
        // Same three-write sequence as setApmConfig, applied to the UBT keys.
        setUbtLogEnable(logEnable)
        setUbtLogLevel(logLevel)
        setUbtTrackOffline(trackOffline)
    }

    fun setUbtLogEnable(enable: Boolean) {
        mSp?.edit()?.putBoolean(KEY_UBT_LOG_ENABLE, enable)?.apply()
    }

    fun setUbtLogLevel(logLevel: Int) {
        mSp?.edit()?.putInt(KEY_UBT_LOG_LEVEL, logLevel)?.apply()
    }

    fun setUbtTrackOffline(trackOffline: Boolean) {
        mSp?.edit()?.putBoolean(KEY_UBT_TRACK_OFFLINE, trackOffline)?.apply()
    }

    fun getUbtLogEnable(): Boolean {
        return mSp?.getBoolean(KEY_UBT_LOG_ENABLE, false) ?: false
    }

    fun getUbtLogLevel(): Int {
        return mSp?.getInt(KEY_UBT_LOG_LEVEL, 0) ?: 0
    }

    fun getUbtTrackOffline(): Boolean {
        return mSp?.getBoolean(KEY_UBT_TRACK_OFFLINE, false) ?: false
    }
}
