/*
 * Stores experiment values in a private SharedPreferences file, named by the file argument passed
 * to init. Reads query the file directly, while writes go through EditorImpl, which wraps a
 * SharedPreferences.Editor and commits synchronously. Until init has run, the preferences field is
 * null. In that state reads return false, the default value or null, and writes do nothing.
 */
package com.lorvodex.abtest.impl

import android.content.Context
import android.content.SharedPreferences
import com.lorvodex.abtest.ABOptions
import com.lorvodex.abtest.entities.ExperimentPair
import com.lorvodex.abtest.util.ABUtil

/**
 * 实验存Sp实现类
 */
class ExpStoreSpImpl : ABStore {

    @Volatile
    private var isInited = false

    private var abtestKV: SharedPreferences? = null

    override fun init(app: Context, options: ABOptions, file: String) {

        // 初始化操作加锁
        synchronized(this) {

            // 只初始化一次
            if (isInited) {
                return
            }
            // 初始化
            abtestKV = app.getSharedPreferences(file, Context.MODE_PRIVATE)

            // 标示已经初始化
            isInited = true
        }
    }

    override fun contains(key: String?): Boolean {
        key?.let {
            if (it.isNotEmpty()) {
                return abtestKV?.contains(it) ?: false
            }
        }
        return false
    }

    override fun getString(key: String?, defaultValue: String?): String? {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        return abtestKV?.getString(key, defaultValue) ?: defaultValue
    }

    override fun getExperimentPairFromString(value: String?): ExperimentPair? {
        return ABUtil.getExperimentPairFromString(value)
    }

    override fun getAll(): Map<String, *>? {
        return abtestKV?.all
    }

    override fun edit(): ABStore.Editor {
        return EditorImpl()
    }

    inner class EditorImpl : ABStore.Editor {
        /**
         * The editor is taken once, when EditorImpl is built. If init had not run by then it stays
         * null, and every call on this editor does nothing.
         */
        private val editor: SharedPreferences.Editor? = abtestKV?.edit()

        override fun putString(key: String?, value: String?, expId: String?): ABStore.Editor {
            var expIdPrefixValue = value
            // A non-empty expId is prefixed to the stored text with a ## separator: expId e1 and
            // value v store e1##v. Otherwise the value is stored as given.
            if (!expId.isNullOrEmpty()) {
                expIdPrefixValue = "$expId##$value"
            }
            editor?.putString(key, expIdPrefixValue)
            return this
        }

        override fun remove(key: String?): ABStore.Editor? {
            editor?.remove(key)
            return this
        }

        override fun commit() {
            editor?.commit()
        }

        override fun clear(): ABStore.Editor? {
            editor?.clear()
            return this
        }
    }
}
