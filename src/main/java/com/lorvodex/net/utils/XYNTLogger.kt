/*
 * Sends the toolkit's log calls to an optional ILogger set through setDelegate, prefixing each tag
 * with "NET-TOOL-" and a sub-tag for each feature. Until a delegate is set, every call is dropped.
 * The debug variants check XYNetworkToolkit.debug first, and the lambda forms build their message
 * only when that flag is on.
 */
package com.lorvodex.net.utils

import com.lorvodex.net.XYNetworkToolkit

/**
 * 基础组件日志开关，对内统一收敛基础组件对外SDK日志
 */
internal object XYNTLogger {
    private const val TAG = "NET-TOOL"
    /**
     * Each setDelegate call replaces it, and nothing here resets it to null.
     */
    private var delegate: ILogger? = null

    internal fun nqeLog(msg: String) = d("NQEService", msg)
    internal fun nqeDebugLog(block: () -> String) {
        if (XYNetworkToolkit.debug) {
            d("NQEService", block())
        }
    }

    internal fun awarenessLog(msg: String) = d("UserNetworkAwareness", msg)
    internal fun awarenessDebugLog(block: () -> String) {
        if (XYNetworkToolkit.debug) {
            d("UserNetworkAwareness", block())
        }
    }
    internal fun probeLog(msg: String) = d("ProbeService", msg)
    internal fun probeLogDebug(msg: String) {
        if (XYNetworkToolkit.debug) d("ProbeService", msg)
    }

    fun setDelegate(logger: ILogger) {
        delegate = logger
    }

    /**
     * For example, d("NQEService", msg) reaches the delegate with the tag "NET-TOOL-NQEService".
     */
    fun d(subTag: String, msg: String) {
        delegate?.d("$TAG-$subTag", msg)
    }

    fun w(subTag: String, msg: String) {
        delegate?.w("$TAG-$subTag", msg)
    }

    fun e(subTag: String, msg: String) {
        delegate?.e("$TAG-$subTag", msg)
    }

    fun i(subTag: String, msg: String) {
        delegate?.i("$TAG-$subTag", msg)
    }

    interface ILogger {
        fun d(tag: String, msg: String)
        fun w(tag: String, msg: String)
        fun e(tag: String, msg: String)
        fun i(tag: String, msg: String)
    }
}
