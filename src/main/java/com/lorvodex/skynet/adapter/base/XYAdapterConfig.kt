package com.lorvodex.skynet.adapter.base

import com.google.gson.Gson
import com.lorvodex.skynet.entities.RequestPriorityConfig
import com.lorvodex.skynet.error.ErrorHandler
import com.lorvodex.skynet.plugins.SkynetRxHooks
import java.util.concurrent.Executor

/**
 * What the call adapters of a client share: its error handler, the executor calls are subscribed
 * on, its Gson, its hooks (no-op ones when none are set) and its priority settings.
 */
class XYAdapterConfig(
    val errorHandler: ErrorHandler?,
    val workExecutor: Executor,
    val gson: Gson,
    hooks: SkynetRxHooks?,
    val requestPriorityConfig: RequestPriorityConfig?,
) {
    val hooks: SkynetRxHooks = hooks ?: SkynetRxHooks.DEFAULT
}
