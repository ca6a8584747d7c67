/*
 * Stores strings in KV under HostNetworkIdCacheKey.identify(), and stores lists as a single
 * ";"-joined string. For example, ["A","b"] is written as "a;b".
 */
package com.lorvodex.net.store

import java.util.Locale

/**
 * 封装了以下逻辑：
 * 1. HostNetworkIdCacheKey.identify() 作为key值
 * 2. string to list<string>
 */
open class MultiValueCacheStore(private var kv: KV) {
    companion object {
        private const val SPLIT = ";"
    }
    private fun mergerStringList2String(ipList: List<String>): String {
        // Each entry is lowercased with the default locale before joining.
        val ipListWithLowceCase = ArrayList(ipList).map { it.lowercase(Locale.getDefault()) }
        val sb = StringBuffer()
        ipListWithLowceCase.joinTo(sb, SPLIT)
        return sb.toString()
    }

    private fun splitString2StringList(strs: String): List<String> {
        // A missing key reads back as "", which would otherwise split into one empty element.
        if (strs.isEmpty()) {
            return ArrayList()
        }
        return strs.split(SPLIT)
    }


    fun getString(key: HostNetworkIdCacheKey): String {
        return kv.getString(key.identify(), "")
    }

    fun getStringList(key: HostNetworkIdCacheKey): List<String> {
        val str = getString(key)
        return splitString2StringList(str)
    }

    fun putString(key: HostNetworkIdCacheKey, str: String): Boolean {
        kv.putString(key.identify(), str)
        // This returns true whatever KV does with the write.
        return true
    }

    fun putStringList(key: HostNetworkIdCacheKey, list: List<String>): Boolean {
        val str = mergerStringList2String(list)
        kv.putString(key.identify(), str)
        // This also returns true unconditionally.
        return true
    }


}
