/*
 * Mutable holder for the settings passed when the thread library is initialised. Every field has a
 * default, so callers set only what they need.
 */
package com.lorvodex.utils

import com.lorvodex.thread_lib.apm.ThreadLibCallback
import com.lorvodex.thread_lib.callback.DefaultThreadLibCallback
import com.lorvodex.thread_lib.utils.CustomLog

/**
 * 描述：ThreadLib初始化入参
 */
class ThreadLibInitParams {

    /**
     * 这个值是一个int, 使用态自己管理
     */
    var expFlag: Int = 0

    /**
     * 这个值是一个int, 使用态自己管理
     */
    var configFlag: Int = 0

    var mainActivityFullName: String = ""
    var isDebugMode: Boolean = false
    var isDebugApp: Boolean = false
    var callback: ThreadLibCallback = DefaultThreadLibCallback
    var coldStartDuration: Int = 10
        set (value) {
            // Zero or negative values are ignored, so setting -5 keeps the previous value, which
            // is 10 by default.
            if (value > 0) {
                field = value
            }
        }
    var expOptCallback: Boolean = false
    var logImpl: CustomLog? = null


    override fun toString(): String {
        // expFlag, expOptCallback and logImpl are left out of this text.
        return "ThreadLibInitParams(configFlag=$configFlag, mainActivityFullName='$mainActivityFullName', " +
                "isDebugMode = $isDebugMode, isDebugApp=$isDebugApp, callback=$callback, " +
                "coldStartDuration=$coldStartDuration)"
    }
}
