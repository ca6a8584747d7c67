/*
 * Keeps one key-value file per environment, for example config_product_mmkv. When settings.enabled
 * is true at construction, it copies the matching SharedPreferences file into that key-value file
 * once. A separate options store records, per file, whether that copy has been done. Reads and
 * edits then go straight to the key-value file, and the editor applies each change at once.
 */
package app.config5

import android.content.Context
import app.config4.ConfigCenterClient
import app.config4.Environment2
import app.config4.PreferenceStore
import com.tencent.mmkv2.MMKV2
import logging.ConfigLog
import storage.KeyValueStore

internal class MigratingStore(
    context: Environment2,
    private val settings: ConfigCenterClient
) : PreferenceStore {
    /**
     * Holds the migration markers for all environments, under keys such as
     * config_product_mmkv_migrated.
     */
    private val configKV by lazy {
        KeyValueStore.of("config_center_options")
    }

    private var kv: KeyValueStore? = null

    @Volatile
    private var initialized = false

    init {
        if (!initialized) {
            val path = when (context) {
                Environment2.PRODUCTION -> "config_product"
                Environment2.DEVELOPMENT -> "config_develop"
                Environment2.VERSION -> "config_version"
            }
            kv = KeyValueStore.of("${path}_mmkv")
            // Migration runs only if enabled is true when this store is built; otherwise nothing
            // is copied until a later instance sees it true.
            if (settings.enabled) {
                migrateFromSharedPreferences(settings.context, path, "${path}_mmkv")
            }
            initialized = true
        }
    }

    /**
     * 从 SharedPreferences 迁移数据到 MMKV
     */
    private fun migrateFromSharedPreferences(context: Context, spName: String, mmkvName: String) {
        // 检查是否已经迁移过
        if (!configKV.getBoolean("${mmkvName}_migrated", false)) {
            val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            val allData = sp.all

            // If there is nothing to copy, the marker below is still set, so this file is not
            // scanned again.
            allData?.let { data ->
                data.forEach { (key, value) ->
                    // 只迁移 MMKV 中不存在的 key
                    val store = kv
                    // A key already in the key-value file keeps its value: if SharedPreferences
                    // has a=1 and the file has a=2, a stays 2.
                    if (store != null) {
                        val prefs = store.sharedPreferences
                        val exists = if (prefs != null) {
                            prefs.contains(key)
                        } else {
                            // 按需创建 MMKV 实例
                            if (store.mmkv == null) {
                                // Opens the handle on demand and caches it on store, so later keys
                                // reuse it.
                                store.mmkv = MMKV2.mmkvWithID(store.mmapId, 2, store.cryptKey)
                            }
                            store.mmkv!!.containsKey(key)
                        }
                        if (exists) {
                            return@forEach
                        }
                    }
                    // Non-string values are stored as their toString text, so an Int 3 becomes "3"
                    // and a Boolean true becomes "true".
                    kv?.putString(key, value.toString())
                }
            }
            // 标记为已迁移
            configKV.putBoolean("${mmkvName}_migrated", true)
        }
        ConfigLog.info("$spName is migrated: ${configKV.getBoolean("${mmkvName}_migrated", false)}")
    }

    override fun getAll(): Map<String, String> {
        val allData = mutableMapOf<String, String>()
        // Null and empty keys are skipped, and a value read as null is mapped to an empty string.
        kv?.allKeys()?.forEach { key ->
            if (key != null && key.isNotEmpty()) {
                allData[key] = getString(key, "") ?: ""
            }
        }
        return allData
    }

    override fun getString(key: String, default: String?): String? {
        return kv?.getString(key, default)
    }

    override fun edit(): PreferenceStore.PreferenceEditor {
        return MmkvEditor(kv)
    }

    /**
     * MMKV Editor 实现
     */
    private class MmkvEditor(private val kv: KeyValueStore?): PreferenceStore.PreferenceEditor {

        override fun putString(key: String, value: String): PreferenceStore.PreferenceEditor {
            kv?.putString(key, value)
            return this
        }

        override fun remove(key: String): PreferenceStore.PreferenceEditor {
            kv?.remove(key)
            return this
        }

        /**
         * putString and remove have already reached kv, so there is nothing to flush here.
         */
        override fun commit(): Boolean {
            return true
        }
    }
}
