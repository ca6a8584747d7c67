/*
 * Wraps one SharedPreferences file, chosen by environment, as a KVStore. init must run before use.
 * Until it does, sp is null, so reads return the default or an empty map and every editor call
 * does nothing. Reads turn each stored value into text, and edits go through a thin editor that
 * forwards to the platform editor.
 */
package com.lorvodex.configcenter.impl

import android.content.Context
import android.content.SharedPreferences
import com.lorvodex.configcenter.ConfigOptions
import com.lorvodex.configcenter.KVStore
import com.lorvodex.configcenter.XYConfigEnvironment

class ConfigKvStoreImpl(
    private val type: XYConfigEnvironment,
    private val options: ConfigOptions
) : KVStore {

    /**
     * Checked under the lock in init, so repeated calls open the file only once.
     */
    @Volatile
    private var isInited = false
    private var sp: SharedPreferences? = null

    @Synchronized
    fun init() {
        if (isInited) return
        // Each environment gets its own file name, so environments never share keys.
        val fileName = when (type) {
            XYConfigEnvironment.PRODUCTION -> "config_product"
            XYConfigEnvironment.DEVELOPMENT -> "config_develop"
            XYConfigEnvironment.VERSION -> "config_version"
        }
        sp = options.context.getSharedPreferences(
            fileName,
            Context.MODE_PRIVATE
        )
        isInited = true
    }


    override fun getString(key: String, defValue: String?): String? {
        // Falls back to defValue both before init and when the key is absent.
        return sp?.getString(key, defValue) ?: defValue
    }


    override fun getAll(): Map<String, String> {
        // Non-string values become their text form; for example, a stored Int 3 becomes "3".
        return sp?.all?.mapValues { "${it.value}" } ?: LinkedHashMap()
    }

    override fun edit(): KVStore.Editor {
        return ConfigEditor(sp?.edit())
    }

    class ConfigEditor(private val editor: SharedPreferences.Editor?) : KVStore.Editor {
        override fun apply() {
            editor?.apply()

        }

        override fun clear(): KVStore.Editor {
            editor?.clear()
            return this
        }

        override fun commit(): Boolean {
            // Reports false when there is no underlying editor, which happens when init never ran.
            return editor?.commit() ?: false
        }

        override fun putString(key: String, value: String): KVStore.Editor {
            editor?.putString(key, value)
            return this
        }

        override fun remove(key: String): KVStore.Editor {
            editor?.remove(key)
            return this
        }

    }
}
