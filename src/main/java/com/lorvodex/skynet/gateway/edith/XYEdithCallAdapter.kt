package com.lorvodex.skynet.gateway.edith

import com.google.gson.Gson
import com.lorvodex.skynet.adapter.RawObservable
import com.lorvodex.skynet.adapter.CallExecuteObservable
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.entities.RequestPriorityConfig
import com.lorvodex.skynet.error.ErrorHandler
import com.lorvodex.skynet.plugins.SkynetRxHooks
import com.soltarex.somo.core.network.BaseResponse
import java.lang.reflect.Type
import java.util.concurrent.Executor
import retrofit2.Call

/**
 * Adapts a Retrofit call to XYEdithCall: the raw response stream (executed on call, not
 * subscribed on a scheduler here) is handed to XYEdithCallBodyImpl, which strips the envelope.
 */
class XYEdithCallAdapter(
    private val hooks: SkynetRxHooks,
    private val errorHandler: ErrorHandler,
    private val workExecutor: Executor,
    private val gson: Gson,
    private val bodyType: Type,
    private val mode: Int,
    private val requestPriorityConfig: RequestPriorityConfig?
) : XYCallAdapter<BaseResponse<Any?>, XYEdithCall<Any?>> {

    private val responseType: Type = com.google.gson.internal.`$Gson$Types`.newParameterizedTypeWithOwner(null, BaseResponse::class.java, bodyType)

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<BaseResponse<Any?>>): XYEdithCall<Any?> {
        // A raw (Response<...>) observable without a subscribeOn: XYEdithCallBodyImpl applies the
        // work-thread scheduler itself.
        val raw = RawObservable(CallExecuteObservable(call, requestPriorityConfig), false, hooks)
        return XYEdithCallBodyImpl(responseType, raw, errorHandler, workExecutor, gson, mode)
    }
}
