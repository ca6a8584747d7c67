/*
 * Presents the SharedPreferences store and the XhsKV store as one KVStore. Every write goes to
 * both backends, but each read goes to only one, picked by options.useMMKV on each call. Both
 * backends are created and initialised lazily on first use. Building an editor touches both
 * backends, so the first edit opens both backends even if reads use only one. An exception in one
 * backend is logged and does not stop the other.
 */
package com.lorvodex.configcenter.impl

import com.lorvodex.configcenter.ConfigOptions
import com.lorvodex.configcenter.KVStore
import com.lorvodex.configcenter.XYConfigEnvironment
import com.lorvodex.configcenter.util.ConfigStatisticsManager
import com.lorvodex.configcenter.util.Logger

class ConfigKvStoreMixImpl(
    private val type: XYConfigEnvironment,
    private val options: ConfigOptions
) : KVStore {

    /**
     * init runs inside the lazy initialiser, so the store is ready before any caller can use it.
     */
    private val spStore: KVStore by lazy {
        ConfigKvStoreImpl(type, options).apply {
            this.init()
        }
    }

    private val mmkvStore: KVStore by lazy {
        ConfigKvStoreMMKVImpl(type, options).apply {
            this.init()
        }
    }

    inner class ConfigEditorImpl : KVStore.Editor {
        /**
         * Both fields are set when the editor is built, so creating an editor forces lazy init of
         * both backends, including any migration.
         */
        private val spStoreEditor = spStore.edit()
        private val mmkvStoreEditor = mmkvStore.edit()
        override fun apply() {
            // Each backend call is wrapped separately, so an exception from the preferences
            // backend still lets the XhsKV call run, and the reverse.
            kotlin.runCatching {
                spStoreEditor.apply()
            }.onFailure {
                Logger.e("sp editor apply error: ${it.message}")
            }
            kotlin.runCatching {
                mmkvStoreEditor.apply()
            }.onFailure {
                Logger.e("mmkv editor apply error: ${it.message}")
            }
        }

        override fun clear(): KVStore.Editor {
            kotlin.runCatching {
                spStoreEditor.clear()
            }.onFailure {
                Logger.e("sp editor clear error: ${it.message}")
            }
            kotlin.runCatching {
                mmkvStoreEditor.clear()
            }.onFailure {
                Logger.e("mmkv editor clear error: ${it.message}")
            }
            return this
        }

        override fun commit(): Boolean {
            // getOrDefault(false) turns a thrown exception into false and otherwise keeps the
            // backend's own result.
            val spOk = kotlin.runCatching {
                spStoreEditor.commit()
            }.onFailure {
                Logger.e("sp editor commit error: ${it.message}")
            }.getOrDefault(false)
            // Only whether the call threw counts here, not the Boolean it returns.
            val mmkvOk = kotlin.runCatching {
                mmkvStoreEditor.commit()
            }.onFailure {
                Logger.e("mmkv editor commit error: ${it.message}")
            }.isSuccess
            // True only when the sp commit succeeded and neither backend threw.
            return spOk && mmkvOk
        }

        override fun putString(key: String, value: String): KVStore.Editor {
            kotlin.runCatching {
                spStoreEditor.putString(key, value)
            }.onFailure {
                Logger.e("sp editor put string error: ${it.message}")
            }
            kotlin.runCatching {
                mmkvStoreEditor.putString(key, value)
            }.onFailure {
                Logger.e("mmkv editor put string error: ${it.message}")
            }
            return this
        }

        override fun remove(key: String): KVStore.Editor {
            kotlin.runCatching {
                spStoreEditor.remove(key)
            }.onFailure {
                Logger.e("sp editor remove error: ${it.message}")
            }
            kotlin.runCatching {
                mmkvStoreEditor.remove(key)
            }.onFailure {
                Logger.e("mmkv editor remove error: ${it.message}")
            }
            return this
        }
    }

    override fun edit(): KVStore.Editor {
        return ConfigEditorImpl()
    }

    override fun getAll(): Map<String, String> {
        // Uses the same backend choice as getString, so a full listing and single reads agree.
        return if (options.useMMKV) {
            mmkvStore.getAll()
        } else {
            spStore.getAll()
        }
    }

    override fun getString(key: String, defValue: String?): String? {
        // Empty keys return defValue before any statistics are recorded or a backend is touched,
        // so they never trigger lazy init.
        if (key.isEmpty()) {
            return defValue
        }
        // The start and finish records bracket the backend read, so the measured time includes
        // lazy init of the chosen backend on first access.
        ConfigStatisticsManager.recordFirstAction(
            "getString",
            key
        )
        val ans = if (options.useMMKV) {
            mmkvStore.getString(key, defValue)
        } else {
            spStore.getString(key, defValue)
        }

        ConfigStatisticsManager.recordFirstActionFinishTime(
            "getString",
            key,
            System.currentTimeMillis()
        )
        return ans

    }
}
