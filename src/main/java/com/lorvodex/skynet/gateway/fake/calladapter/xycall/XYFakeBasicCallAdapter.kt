package com.lorvodex.skynet.gateway.fake.calladapter.xycall

import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.call.XYCall
import java.lang.reflect.Type
import retrofit2.Call

/**
 * Adapts an XYCall service method of the fake gateway: the stream fails with
 * XYUninitializedException.
 */
class XYFakeBasicCallAdapter<R, T>(private val responseType: Type) : XYCallAdapter<R, XYCall<R, T>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): XYCall<R, T> = XYFakeCallBodyImpl()
}
