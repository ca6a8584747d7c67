/*
 * Keeps app preferences in one XhsKV store named "somo", fetched through getKV() on every call.
 * Generic getters and setters pass caller keys straight through with defaults. Typed helpers keep
 * fixed key names for privacy consent, push-permission requests, phone-token timing, a
 * sensitive-period flag and per-user withdraw versions.
 */
package com.soltarex.somo.basework.common.utils

import com.lorvodex.xhs.xhsstorage.XhsKV

object SomoKV {
    private const val NAME = "somo"
    private fun getKV() = XhsKV.getKV(NAME)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = getKV().getBoolean(key, defaultValue)
    fun getString(key: String, defaultValue: String = ""): String = getKV().getString(key, defaultValue)
    fun getLong(key: String, defaultValue: Long = 0L): Long = getKV().getLong(key, defaultValue)
    fun putBoolean(key: String, value: Boolean) {
        getKV().putBoolean(key, value)
    }
    fun putLong(key: String, value: Long) {
        getKV().putLong(key, value)
    }
    fun putString(key: String, value: String) {
        getKV().putString(key, value)
    }

    private const val KEY_SENSITIVE_PERIOD = "sensitive_period"
    private const val KEY_HAS_SENSITIVE_PERIOD = "has_sensitive_period"

    private const val KEY_LAST_GET_PHONE_TIME = "last_get_phone_time"
    private const val KEY_WITHDRAW_VERSION_PREFIX = "withdraw_version_"
    private const val KEY_PRIVACY_POLICY_AGREED = "privacy_policy_agreed"
    private const val KEY_PUSH_PERMISSION_REQUESTED = "push_permission_requested"

    fun isPrivacyPolicyAgreed(): Boolean = getKV().getBoolean(KEY_PRIVACY_POLICY_AGREED, false)

    fun setPrivacyPolicyAgreed(agreed: Boolean) {
        getKV().putBoolean(KEY_PRIVACY_POLICY_AGREED, agreed)
    }

    fun isPushPermissionRequested(): Boolean = getKV().getBoolean(KEY_PUSH_PERMISSION_REQUESTED, false)

    fun markPushPermissionRequested() {
        getKV().putBoolean(KEY_PUSH_PERMISSION_REQUESTED, true)
    }

    val lastGetPhoneTime: Long
        get() = getLong(KEY_LAST_GET_PHONE_TIME, 0L)

    /**
     * True when more than intervalMs has passed since the saved time. For example, saved at
     * 1,000,000 and now 1,060,001 gives 60,001 > 60,000, so true, while exactly 60,000 gives
     * false. With nothing saved, last is 0, so the result is true.
     */
    fun shouldGetPhoneToken(intervalMs: Long = 60_000L): Boolean {
        val last = lastGetPhoneTime
        return System.currentTimeMillis() - last > intervalMs
    }

    fun saveLastGetPhoneTime(timestamp: Long) {
        putLong(KEY_LAST_GET_PHONE_TIME, timestamp)
    }

    // null = no sensitive period value has been stored yet.

    fun getSensitivePeriodOrNull(): Boolean? {
        // A separate presence key is needed because a stored false and a missing value both read
        // back false.
        if (!getKV().getBoolean(KEY_HAS_SENSITIVE_PERIOD, false)) return null
        return getKV().getBoolean(KEY_SENSITIVE_PERIOD, false)
    }

    fun setSensitivePeriod(value: Boolean) {
        getKV().putBoolean(KEY_SENSITIVE_PERIOD, value)
        // clearSensitivePeriod removes both keys, so the getter returns null again.
        getKV().putBoolean(KEY_HAS_SENSITIVE_PERIOD, true)
    }

    fun clearSensitivePeriod() {
        getKV().remove(KEY_SENSITIVE_PERIOD)
        getKV().remove(KEY_HAS_SENSITIVE_PERIOD)
    }

    /**
     * User "42" maps to "withdraw_version_42".
     */
    private fun withdrawVersionKey(userId: String) = "$KEY_WITHDRAW_VERSION_PREFIX$userId"

    fun getWithdrawVersion(userId: String): Long {
        // An empty userId is ignored here and in set and clear, so the bare prefix is never used
        // as a key.
        if (userId.isEmpty()) return 0L
        return getKV().getLong(withdrawVersionKey(userId), 0L)
    }

    fun setWithdrawVersion(userId: String, value: Long) {
        if (userId.isEmpty()) return
        getKV().putLong(withdrawVersionKey(userId), value)
    }

    fun clearWithdrawVersion(userId: String) {
        if (userId.isEmpty()) return
        getKV().remove(withdrawVersionKey(userId))
    }
}
