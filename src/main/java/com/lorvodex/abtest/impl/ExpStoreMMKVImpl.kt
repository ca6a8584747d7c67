/*
 * Experiment values live in a XhsKV store named after the init tag plus "_mmkv", and reads and
 * editor writes go straight to it. When options.useMMKV is set, init also copies the
 * SharedPreferences file with the same tag into that store, once, and keeps a flag for it in the
 * abtest_config store.
 */
package com.lorvodex.abtest.impl

import android.content.Context
import com.lorvodex.abtest.ABOptions
import com.lorvodex.abtest.entities.ExperimentPair
import com.lorvodex.abtest.util.ABStatisticsManager
import com.lorvodex.abtest.util.ABUtil
import com.lorvodex.xhs.xhsstorage.XhsKV

/**
 * Until init runs, abtestKV is null: getString gives the default, other reads null or false,
 * and writes do nothing.
 */
class ExpStoreMMKVImpl : ABStore {

    private var abtestKV: XhsKV? = null
    /**
     * Holds only the per-store migration flags and is created on first use in migrateOldData.
     */
    private val configKV by lazy { XhsKV.getKV("abtest_config") }
    /**
     * Set at the end of init, so any later init call returns at once, whatever tag it passes.
     */
    @Volatile
    private var isInited = false

    override fun getString(key: String?, defaultValue: String?): String? {
        // An empty or null key returns defaultValue without touching storage. Before init, a
        // non-empty key returns defaultValue too.
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        if (abtestKV != null) {
            return abtestKV?.getString(key, defaultValue)
        }
        return defaultValue
    }

    override fun contains(key: String?): Boolean {
        if (key.isNullOrEmpty()) {
            return false
        }
        if (abtestKV != null && abtestKV!!.contains(key)) {
            return true
        }
        return false
    }

    /**
     * Reads every non-empty key through getString, so each value comes back as a string and a null
     * read becomes ""; before init the map is empty.
     */
    override fun getAll(): MutableMap<String, *> {
        val all = mutableMapOf<String, Any?>()
        val kv = abtestKV
        if (null != kv) {
            kv.allKeys()?.forEach {
                if (null != it && it.isNotEmpty()) {
                    all[it] = getString(it, "") ?: ""
                }
            }
        }
        return all
    }

    override fun edit(): ABStore.Editor {
        return EditorImpl()
    }

    override fun getExperimentPairFromString(value: String?): ExperimentPair {
        return ExperimentPair("", value ?: "")
    }

    @Synchronized
    override fun init(context: Context, options: ABOptions, tag: String) {
        if (isInited) return
        val mmkvTag = "${tag}_mmkv"
        abtestKV = XhsKV.getKV(mmkvTag)
        if (options.useMMKV) {
            migrateOldData(context, tag, mmkvTag)
        }
        isInited = true
    }

    /**
     * Example: with tag "experiment_flags", data goes into "experiment_flags_mmkv" and configKV
     * marks "experiment_flags_mmkv_migrated", so later launches skip the copy.
     */
    private fun migrateOldData(context: Context, spTag: String, mmkvTag: String) {
        val migratedKey = "${mmkvTag}_migrated"
        if (!configKV.getBoolean(migratedKey, false)) {
            val startTime = System.currentTimeMillis()
            val sp = context.getSharedPreferences(spTag, Context.MODE_PRIVATE)
            val allItems = sp.all
            allItems?.forEach {
                val key = it.key
                // Keys already in the new store keep their current value.
                if (abtestKV?.contains(key) == true) return@forEach
                val value = it.value
                // For this tag, each text is parsed into an ExperimentPair and only its value is
                // kept; other tags copy toString() as is.
                when (spTag) {
                    "experiment_flags" -> abtestKV?.putString(key, ABUtil.getExperimentPairFromString(value.toString()).value)
                    else -> abtestKV?.putString(key, value.toString())
                }
            }
            configKV.putBoolean(migratedKey, true)
        }
        // Reports the flag's state on every call, including calls where the copy was already done.
        ABStatisticsManager.recordMigrated(spTag, configKV.getBoolean(migratedKey, false))
    }

    /**
     * Each call writes to abtestKV at once and returns this editor for chaining; before init they
     * do nothing.
     */
    inner class EditorImpl : ABStore.Editor {
        override fun putString(key: String, value: String, expId: String): ABStore.Editor {
            abtestKV?.putString(key, value)
            return this
        }

        override fun remove(key: String): ABStore.Editor {
            abtestKV?.remove(key)
            return this
        }

        override fun commit() {

        }

        override fun clear(): ABStore.Editor {
            abtestKV?.clear()
            return this
        }

    }
}
