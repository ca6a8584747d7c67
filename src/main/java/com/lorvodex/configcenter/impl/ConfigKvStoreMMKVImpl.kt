/*
 * Backs a KVStore with an XhsKV instance named after the environment's preferences file plus
 * "_mmkv". init opens that instance. When options.useMMKV is on, init also copies the old
 * SharedPreferences file into it once, and records that the copy is done in a separate options KV.
 * Migration never overwrites keys already present in the new store. The editor writes straight
 * through to XhsKV, so apply and commit have nothing to flush. Until init runs, kv is null: reads
 * return null or an empty map, and edits do nothing.
 */
package com.lorvodex.configcenter.impl

import android.content.Context
import com.lorvodex.configcenter.ConfigOptions
import com.lorvodex.configcenter.KVStore
import com.lorvodex.configcenter.XYConfigEnvironment
import com.lorvodex.configcenter.util.ConfigStatisticsManager
import com.lorvodex.xhs.xhsstorage.XhsKV

class ConfigKvStoreMMKVImpl(
    private val type: XYConfigEnvironment,
    private val options: ConfigOptions
) : KVStore {

    @Volatile
    private var isInited = false
    private var kv: XhsKV? = null
    /**
     * This shared flag store holds one migrated marker per target name and opens on the first
     * migration check.
     */
    private val configKV by lazy {
        XhsKV.getKV("config_center_options")
    }

    @Synchronized
    fun init() {
        if (isInited) {
            return
        }
        val fileName = when (type) {
            XYConfigEnvironment.PRODUCTION -> "config_product"
            XYConfigEnvironment.DEVELOPMENT -> "config_develop"
            XYConfigEnvironment.VERSION -> "config_version"
        }
        // For example, PRODUCTION gives config_product_mmkv, which stays apart from the
        // preferences file config_product.
        val name = fileName + "_mmkv"
        kv = XhsKV.getKV(name)
        if (options.useMMKV) {//开启了MMKV，走一次迁移策略
            migrateOldData(options.context, fileName, name)
        }
        isInited = true
    }

    private fun migrateOldData(context: Context, spTag: String, mmkvTag: String) {
        // For example, config_product_mmkv_migrated; once it is true, later inits skip the copy.
        val key = "${mmkvTag}_migrated"
        val isMigrated = configKV.getBoolean(key, false)
        if (!isMigrated) {
            context.getSharedPreferences(spTag, Context.MODE_PRIVATE).all?.forEach {
                val k = it.key
                val v = it.value
                // Keys already in the new store keep their values; copied values are stored as
                // text.
                if (kv?.contains(k) == false) {
                    kv?.putString(k, "$v")
                }
            }
            // The flag is set only after the loop finishes, so if the copy throws, the flag stays
            // false and the next init retries.
            configKV.putBoolean(key, true)
        }
        // Reported on every migration check, whether or not a copy happened this time.
        ConfigStatisticsManager.recordMigrated(
            spTag,
            configKV.getBoolean(key, false)
        )
    }

    override fun getString(key: String, defValue: String?): String? {
        // Unlike the preferences store, this returns null rather than defValue when init has not
        // run.
        return kv?.getString(key, defValue)
    }

    override fun getAll(): Map<String, String> {
        val ans = mutableMapOf<String, String>()
        kv?.allKeys()?.forEach { key ->
            if (key.isNullOrEmpty()) {
                return@forEach
            }
            // A key with no string value is listed with an empty string.
            ans[key] = getString(key, "") ?: ""
        }
        return ans
    }

    class ConfigEditor(private val kv: XhsKV?) : KVStore.Editor {
        /**
         * Writes already happened in putString, remove and clear, so nothing is deferred.
         */
        override fun apply() {
        }

        override fun clear(): KVStore.Editor {
            kv?.clear()
            return this
        }

        override fun commit(): Boolean {
            // Always reports success, even when kv is null.
            return true
        }

        override fun putString(key: String, value: String): KVStore.Editor {
            kv?.putString(key, value)
            return this
        }

        override fun remove(key: String): KVStore.Editor {
            kv?.remove(key)
            return this
        }

    }

    override fun edit(): KVStore.Editor {
        return ConfigEditor(kv)
    }
}
