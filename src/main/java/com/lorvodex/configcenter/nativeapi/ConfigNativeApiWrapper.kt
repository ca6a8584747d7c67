package com.lorvodex.configcenter.nativeapi

import android.content.Context
import com.lorvodex.configcenter.Config
import com.lorvodex.configcenter.getValueJustOnce

/**
 * Bridge that lets native code read config values. The native library is optional: without it
 * init only records the context, and reads go to the Kotlin store.
 */
class ConfigNativeApiWrapper private constructor() {

    @Volatile
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun getString(key: String, defaultValue: String): String = Config.getValueJustOnce(key, defaultValue)

    companion object {
        private val INSTANCE = ConfigNativeApiWrapper()

        @JvmStatic
        fun getInstance(): ConfigNativeApiWrapper = INSTANCE
    }
}
