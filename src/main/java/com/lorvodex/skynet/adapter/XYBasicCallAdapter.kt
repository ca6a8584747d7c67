package com.lorvodex.skynet.adapter

import com.google.gson.Gson
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.call.XYCall
import com.lorvodex.skynet.call.XYCallBodyImpl
import com.lorvodex.skynet.entities.RequestPriorityConfig
import com.lorvodex.skynet.error.ErrorHandler
import com.lorvodex.skynet.plugins.SkynetRxHooks
import java.lang.reflect.Type
import java.util.concurrent.Executor
import retrofit2.Call

/**
 * Adapts a Retrofit call to XYCall<BaseResponse, Data>: the response stream goes to XYCallBodyImpl,
 * which maps it with mapToData and subscribes it on the work executor.
 */
class XYBasicCallAdapter(
    private val hooks: SkynetRxHooks,
    private val errorHandler: ErrorHandler,
    private val workExecutor: Executor,
    private val responseType: Type,
    private val gson: Gson,
    private val toastMode: Int,
    private val requestPriorityConfig: RequestPriorityConfig?
) : XYCallAdapter<Any?, XYCall<Any?, Any?>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any?>): XYCall<Any?, Any?> {
        val body = BodyObservable(CallExecuteObservable(call, requestPriorityConfig), false, hooks)
        return XYCallBodyImpl(responseType, body, errorHandler, workExecutor, gson, toastMode)
    }
}
