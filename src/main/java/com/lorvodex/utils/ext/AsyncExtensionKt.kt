/*
 * Logging extensions that post their work to LightKits.handler, so the caller returns at once and
 * any error reporting runs later on that handler's thread.
 */
@file:JvmName("AsyncExtensionKt")

package com.lorvodex.utils.ext

import com.lorvodex.utils.thread.LightKits

fun Any.logi(info: String, customTag: String = "AsyncLog-" + javaClass.simpleName) {
    LightKits.handler.post {
    }
}

fun Any.loge(info: String? = null, throwable: Throwable? = null, customTag: String = "AsyncLog-" + javaClass.simpleName, isReport: Boolean = false) {
    LightKits.handler.post {
        // Reporting is opt-in; with the default false, the posted task does nothing.
        if (!isReport) return@post
        // A throwable takes priority and is wrapped with info as its message, or an empty message
        // when info is null. Without a throwable, only non-blank info is reported.
        if (throwable != null) {
            reportError(RuntimeException(info ?: "", throwable))
        } else if (info != null && !info.isBlank()) {
            reportError(RuntimeException(info))
        }
    }
}

fun reportError(throwable: Throwable) {
}
