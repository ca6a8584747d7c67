/*
 * Keeps push state in one private SharedPreferences file, fetched again from the application
 * context on each access. Booleans and the version code use fixed keys, while tokens and enable
 * flags are stored per channel type under a prefix: type "vivo" uses "token_vivo" and
 * "status_vivo". All writes use apply, so they are written asynchronously.
 */
package com.lorvodex.batman

import android.content.Context
import android.content.SharedPreferences
import com.lorvodex.batman.app.AppContext

/**
 * Persistent state of the Batman push SDK (tokens per channel, bind state, registered version),
 * kept in the application's SharedPreferences.
 */
object PushSettings {

    private const val PREFS = "batman_push_settings"
    private const val KEY_BIND = "is_bind"
    private const val KEY_NOTIFICATION_ENABLED = "notification_enabled"
    private const val KEY_VERSION_CODE = "push_registered_version_code"
    private const val KEY_ORIGINAL_TOKEN = "original_token"
    private const val KEY_VIVO_STRATEGY = "vivo_push_strategy"
    private const val PREFIX_TOKEN = "token_"
    private const val PREFIX_STATUS = "status_"

    /**
     * This is a getter rather than a cached field, so AppContext.sApplication must be set before
     * the first read or write.
     */
    private val prefs: SharedPreferences
        get() = AppContext.sApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    var isBind: Boolean
        get() = prefs.getBoolean(KEY_BIND, false)
        /**
         * The setter gets the JVM name putBind so it doesn't clash with the explicit setBind
         * function below.
         */
        @JvmName("putBind")
        set(value) {
            prefs.edit().putBoolean(KEY_BIND, value).apply()
        }

    fun setBind(bind: Boolean) {
        isBind = bind
    }

    var isNotificationEnabled: Boolean
        get() = prefs.getBoolean(KEY_NOTIFICATION_ENABLED, false)
        set(value) {
            prefs.edit().putBoolean(KEY_NOTIFICATION_ENABLED, value).apply()
        }

    /**
     * -1 is returned when no version code has been stored.
     */
    var pushRegisteredVersionCode: Int
        get() = prefs.getInt(KEY_VERSION_CODE, -1)
        set(value) {
            prefs.edit().putInt(KEY_VERSION_CODE, value).apply()
        }

    /** The last factory token, kept for when the factory service fails to load. */
    var originalToken: String?
        get() = prefs.getString(KEY_ORIGINAL_TOKEN, null)
        set(value) {
            prefs.edit().putString(KEY_ORIGINAL_TOKEN, value).apply()
        }

    /**
     * A missing token reads as an empty string.
     */
    fun getPushToken(type: String): String = prefs.getString(PREFIX_TOKEN + type, null) ?: ""

    fun saveToken(type: String, token: String?) {
        val edit = prefs.edit().putString(PREFIX_TOKEN + type, token)
        // Only a non-empty token also replaces originalToken, so saving null or "" clears the
        // channel token but keeps the last real one.
        if (!token.isNullOrEmpty()) {
            edit.putString(KEY_ORIGINAL_TOKEN, token)
        }
        edit.apply()
    }

    fun setPushStatus(type: String, enabled: Boolean) {
        prefs.edit().putBoolean(PREFIX_STATUS + type, enabled).apply()
    }

    fun getPushStatus(type: String): Boolean = prefs.getBoolean(PREFIX_STATUS + type, false)

    fun getVIVOPushStrategy(): String = prefs.getString(KEY_VIVO_STRATEGY, null) ?: ""

    fun setVIVOPushStrategy(strategy: String) {
        prefs.edit().putString(KEY_VIVO_STRATEGY, strategy).apply()
    }
}
