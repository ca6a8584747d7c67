/*
 * Fills one ThreadLibInitParams through chained setters, each of which writes one field and
 * returns the builder. Get a new builder from instance(), chain the with calls in any order, then
 * call build().
 */
package com.lorvodex.utils

import com.lorvodex.thread_lib.apm.ThreadLibCallback
import com.lorvodex.thread_lib.utils.CustomLog

/**
 * Builds the [ThreadLibInitParams] that LightExecutor.init takes.
 */
class ThreadLibInitParamsBuilder private constructor() {

    private val params = ThreadLibInitParams()

    companion object {
        @JvmStatic
        fun instance(): ThreadLibInitParamsBuilder = ThreadLibInitParamsBuilder()
    }

    fun withExpFlag(expFlag: Int) = apply { params.expFlag = expFlag }

    fun withConfigFlag(configFlag: Int) = apply { params.configFlag = configFlag }

    fun withMainActivityFullName(name: String) = apply { params.mainActivityFullName = name }

    fun withIsDebugMode(isDebugMode: Boolean) = apply { params.isDebugMode = isDebugMode }

    fun withIsDebugApp(isDebugApp: Boolean) = apply { params.isDebugApp = isDebugApp }

    fun withCallback(callback: ThreadLibCallback) = apply { params.callback = callback }

    fun withColdStartDuration(seconds: Int) = apply { params.coldStartDuration = seconds }

    fun withExpOptCallback(expOptCallback: Boolean) = apply { params.expOptCallback = expOptCallback }

    fun withLogImpl(logImpl: CustomLog?) = apply { params.logImpl = logImpl }

    /**
     * Returns the builder's own params object, not a copy, so with calls made after build still
     * change what it returned.
     */
    fun build(): ThreadLibInitParams = params
}
