/*
 * Gives typed get and put access, plus remove, clear and `in` checks, to the XhsKV store named
 * "com.capa.cyvefen". Every call delegates to the store returned by defaultKV, and nothing is
 * cached in this object. Only getString adds its own fallback on top of the store's result.
 */
package com.lorvodex.cyvefen.util

import com.lorvodex.xhs.xhsstorage.XhsKV

object SPManager {

    /**
     * A getter, so the store named "com.capa.cyvefen" is fetched again on every access instead
     * of being held.
     */
    private val defaultKV: XhsKV get() = XhsKV.getKV("com.capa.cyvefen", null)

    /**
     * If the store yields null, the caller's default is returned instead, so a non-null default
     * never comes back as null.
     */
    fun getString(key: String, defaultValue: String?): String? {
        return defaultKV.getString(key, defaultValue)?:defaultValue
    }

    fun getInt(key: String, default: Int): Int {
        return defaultKV.getInt(key, default)
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return defaultKV.getBoolean(key, default)
    }

    fun getFloat(key: String, default: Float): Float {
        return defaultKV.getFloat(key, default)
    }

    fun getLong(key: String, default: Long): Long {
        return defaultKV.getLong(key, default)
    }

    /**
     * Unlike getString, there is no extra fallback here; whatever the store returns, null
     * included, passes straight through.
     */
    fun getStringSet(key: String, default: Set<String>?): Set<String>? {
        return defaultKV.getStringSet(key, default)
    }

    fun putString(key: String, value: String?) {
        defaultKV.putString(key, value)
    }

    fun putInt(key: String, value: Int) {
        defaultKV.putInt(key, value)
    }

    fun putFloat(key: String, value: Float) {
        defaultKV.putFloat(key, value)
    }

    fun putLong(key: String, value: Long) {
        defaultKV.putLong(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        defaultKV.putBoolean(key, value)
    }

    /**
     * The value must be non-null here, even though getStringSet accepts a nullable default.
     */
    fun putStringSet(key: String, value: Set<String>) {
        defaultKV.putStringSet(key, value)
    }

    fun remove(key: String) {
        defaultKV.remove(key)
    }

    fun clear() {
        defaultKV.clear()
    }

    /**
     * Declared as an operator so callers can write `key in SPManager`.
     */
    operator fun contains(key: String): Boolean {
        return defaultKV.contains(key)
    }
}
