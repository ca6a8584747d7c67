/*
 * Serves configuration strings from one of two backing stores, chosen on every call by
 * settings.enabled: the migrating key-value store when it is true, and the
 * SharedPreferences-backed SpStore when it is false. Writes made through edit() go to both stores,
 * so each receives every value written here. Both stores are built lazily, and the first getString
 * also records timing data in the shared TraceState.
 */
package app.config5

import android.content.Context
import android.text.TextUtils
import app.config4.ConfigCenterClient
import app.config4.Environment2
import app.config4.PreferenceStore
import logging.ConfigLog
import tracing.TraceState

internal class DualStore(
    private val context: Environment2,
    private val settings: ConfigCenterClient
) : PreferenceStore {

    /**
     * Built on the first read while enabled is false, or on the first edit(). Kotlin's default
     * lazy runs this block once even under concurrent access.
     */
    private val spStore: PreferenceStore by lazy {
        val store = SpStore(context, settings)
        synchronized(store) {
            if (!store.initialized) {
                // These names must match the ones in MigratingStore, which copies from the
                // SharedPreferences file of the same name. The when has no else, so a new
                // Environment2 value will not compile until it is mapped here and there.
                val name = when (context) {
                    Environment2.PRODUCTION -> "config_product"
                    Environment2.DEVELOPMENT -> "config_develop"
                    Environment2.VERSION -> "config_version"
                }
                store.sharedPreferences = settings.context.getSharedPreferences(name, Context.MODE_PRIVATE)
                store.initialized = true
            }
        }
        store
    }

    /**
     * Constructing MigratingStore may copy SharedPreferences data first, so this first access can
     * be slow.
     */
    private val mmkvStore: PreferenceStore by lazy {
        MigratingStore(context, settings)
    }

    override fun getAll(): Map<String, String> {
        return if (settings.enabled) mmkvStore.getAll() else spStore.getAll()
    }

    override fun getString(key: String, default: String?): String? {
        // An empty key returns the default at once, without touching either store or the trace
        // state.
        if (key.isEmpty()) return default
        // Only the first operation that finds firstAction empty claims it; if another operation
        // claimed it first, this call traces nothing.
        if (TraceState.firstAction.isEmpty()) {
            TraceState.firstAction = "getString"
            ConfigLog.info("first action is ${TraceState.firstAction}, key is $key")
        }

        val result = if (settings.enabled) {
            mmkvStore.getString(key, default)
        } else {
            spStore.getString(key, default)
        }

        val tracePoint2 = System.currentTimeMillis()
        // The end time is stamped only once, for the first getString to finish. For example,
        // initTime 1000 and a finish at 1250 log a cost of 250 ms.
        if (TextUtils.equals("getString", TraceState.firstAction) && TraceState.firstActionTime <= 0) {
            TraceState.firstActionTime = tracePoint2
            ConfigLog.info("first action [getString] finish from init cost ${TraceState.firstActionTime - TraceState.initTime}, key is $key")
        }

        return result
    }

    override fun edit(): PreferenceStore.PreferenceEditor {
        // Each call builds a new editor, which forces both lazy stores into existence even when
        // reads use only one.
        return DualEditor()
    }

    /**
     * Dual Editor 实现：同时操作 SharedPreferences 和 MMKV
     */
    private inner class DualEditor : PreferenceStore.PreferenceEditor {
        private val spEditor = spStore.edit()
        private val mmkvEditor = mmkvStore.edit()

        override fun putString(key: String, value: String): PreferenceStore.PreferenceEditor {
            // Each store is written inside its own runCatching, so a failure in one is only logged
            // and the other write still happens, which can leave the two stores with different
            // values.
            runCatching {
                spEditor.putString(key, value)
            }.exceptionOrNull()?.let {
                ConfigLog.error("sp editor put string error: ${it.message}")
            }

            runCatching {
                mmkvEditor.putString(key, value)
            }.exceptionOrNull()?.let {
                ConfigLog.error("mmkv editor put string error: ${it.message}")
            }

            return this
        }

        override fun remove(key: String): PreferenceStore.PreferenceEditor {
            runCatching {
                spEditor.remove(key)
            }.exceptionOrNull()?.let {
                ConfigLog.error("sp editor remove error: ${it.message}")
            }

            runCatching {
                mmkvEditor.remove(key)
            }.exceptionOrNull()?.let {
                ConfigLog.error("mmkv editor remove error: ${it.message}")
            }

            return this
        }

        override fun commit(): Boolean {
            // 两个存储都提交，始终返回 true
            runCatching {
                spEditor.commit()
            }.exceptionOrNull()?.let {
                ConfigLog.error("sp editor commit error: ${it.message}")
            }

            runCatching {
                mmkvEditor.commit()
            }.exceptionOrNull()?.let {
                ConfigLog.error("mmkv editor commit error: ${it.message}")
            }

            return true
        }
    }
}
