/*
 * Presents one ABStore over two backing stores, one built on SharedPreferences and one on MMKV,
 * each created lazily on first use. init sets up both and saves the options. After that, every
 * write through EditorImpl goes to both stores. contains, getString, getExperimentPairFromString
 * and getAll read from only one store, picked on each call by options.useMMKV. Because both copies
 * are written, the flag can change without the chosen store lacking data, and a failure in one
 * store's write is logged without stopping the other.
 */
package com.lorvodex.abtest.impl

import android.content.Context
import com.lorvodex.abtest.ABOptions
import com.lorvodex.abtest.entities.ExperimentPair
import com.lorvodex.abtest.util.ABLog
import com.lorvodex.abtest.util.ABStatisticsManager

/**
 * 同时写入mmkv和sp实例，按配置从其中之一读取
 */
class ExpStoreMixImpl : ABStore {

    // 是否已经初始化
    @Volatile
    private var isInited = false

    // 选择哪种实现方式
    private var options = ABOptions()

    // sp 实例
    @Suppress("SpellCheckingInspection")
    private val spStore: ABStore by lazy {
        ExpStoreSpImpl()
    }

    // mmkv 实例
    private val mmkvStore: ABStore by lazy {
        ExpStoreMMKVImpl()
    }

    /**
     * Runs its body only once, under the instance lock, so later calls are ignored even if they
     * pass different options. Each store is initialised inside its own runCatching, so if the SP
     * store throws, the MMKV store is still set up. isInited becomes true even when both stores
     * fail.
     */
    override fun init(app: Context, options: ABOptions, file: String) {
        // 初始化操作加锁
        synchronized(this) {
            if (!isInited) {
                this.options = options

                // sp store init
                runCatching {
                    spStore.init(app, options, file)
                }.onFailure {
                    ABLog.e("sp store init failed: ${it.message}")
                }

                // mmkv store init
                runCatching {
                    mmkvStore.init(app, options, file)
                }.onFailure {
                    ABLog.e("mmkv store init failed: ${it.message}")
                }

                // 标示已经初始化
                isInited = true
            }
        }
    }

    override fun contains(key: String?): Boolean {
        // A null or empty key returns false without touching either store or the statistics.
        if (key.isNullOrEmpty()) {
            return false
        }
        // The lookup is bracketed by a start record and a finish timestamp, both keyed by the
        // method name and the key.
        ABStatisticsManager.recordFirstAction("contains", key)
        val ret = if (options.useMMKV) {
            // 如果 options.useMMKV 打开，在 mmkv 里面获取
            mmkvStore.contains(key)
        } else {
            // 如果 options.useMMKV 关闭，在 sp 里面获取
            spStore.contains(key)
        }
        ABStatisticsManager.recordFirstActionFinishTime("contains", key, System.currentTimeMillis())
        return ret
    }

    override fun getString(key: String?, defaultValue: String?): String? {
        // A null or empty key returns defaultValue unchanged, again without recording statistics.
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        ABStatisticsManager.recordFirstAction("getString", key)
        val ret = if (options.useMMKV) {
            // 如果 options.useMMKV 打开，在 mmkv 里面获取
            mmkvStore.getString(key, defaultValue)
        } else {
            // 如果 options.useMMKV 关闭，在 sp 里面获取
            spStore.getString(key, defaultValue)
        }
        ABStatisticsManager.recordFirstActionFinishTime("getString", key, System.currentTimeMillis())
        return ret
    }

    /**
     * Parsing is also delegated to the store that options.useMMKV selects, not to both.
     */
    override fun getExperimentPairFromString(value: String?): ExperimentPair? {
        return if (options.useMMKV) { // 如果 options.useMMKV 打开，在 mmkv 里面获取
            mmkvStore.getExperimentPairFromString(value)
        } else { // 如果 options.useMMKV 关闭，在 sp 里面获取
            spStore.getExperimentPairFromString(value)
        }
    }

    override fun getAll(): Map<String, *>? {
        return if (options.useMMKV) { // 如果 options.useMMKV 打开，在 mmkv 里面获取
            mmkvStore.getAll()
        } else { // 如果 options.useMMKV 关闭，在 sp 里面获取
            spStore.getAll()
        }
    }

    override fun edit(): ABStore.Editor {
        return EditorImpl()
    }

    /**
     * Both inner editors are taken when this editor is constructed, so one EditorImpl gathers
     * changes for both stores until commit is called.
     */
    inner class EditorImpl : ABStore.Editor {
        private val spStoreEditor = spStore.edit()
        private val mmkvStoreEditor = mmkvStore.edit()

        /**
         * Each store receives the same key, value and expId. If the SP editor throws, the error is
         * logged and the MMKV write still runs, and this is returned for chaining even when both
         * fail.
         */
        override fun putString(key: String?, value: String?, expId: String?): ABStore.Editor {
            // sp 写入
            runCatching {
                spStoreEditor.putString(key, value, expId)
            }.onFailure {
                ABLog.e("sp editor put string error: ${it.message}")
            }

            // mmkv 写入
            runCatching {
                mmkvStoreEditor.putString(key, value, expId)
            }.onFailure {
                ABLog.e("mmkv editor put string error: ${it.message}")
            }
            return this
        }

        override fun remove(key: String?): ABStore.Editor? {
            // sp 移除
            runCatching {
                spStoreEditor.remove(key)
            }.onFailure {
                ABLog.e("sp editor remove error: ${it.message}")
            }

            // mmkv 移除
            runCatching {
                mmkvStoreEditor.remove(key)
            }.onFailure {
                ABLog.e("mmkv editor remove error: ${it.message}")
            }
            return this
        }

        /**
         * Commits SP first, then MMKV. A failed SP commit does not prevent the MMKV commit, so
         * afterwards the two stores may hold different data.
         */
        override fun commit() {
            runCatching {
                spStoreEditor.commit()
            }.onFailure {
                ABLog.e("sp editor commit error: ${it.message}")
            }

            runCatching {
                mmkvStoreEditor.commit()
            }.onFailure {
                ABLog.e("mmkv editor commit error: ${it.message}")
            }
        }

        /**
         * Clears both pending editors independently; as with the other calls, one failure is only
         * logged.
         */
        override fun clear(): ABStore.Editor? {
            runCatching {
                spStoreEditor.clear()
            }.onFailure {
                ABLog.e("sp editor clear error: ${it.message}")
            }
            runCatching {
                mmkvStoreEditor.clear()
            }.onFailure {
                ABLog.e("mmkv editor clear error: ${it.message}")
            }
            return this
        }
    }
}
