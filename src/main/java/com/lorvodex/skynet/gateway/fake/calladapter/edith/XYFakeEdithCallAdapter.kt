package com.lorvodex.skynet.gateway.fake.calladapter.edith

import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.gateway.edith.XYEdithCall
import java.lang.reflect.Type
import retrofit2.Call

/**
 * Adapts an edith service method of the fake gateway: the call never runs and the stream fails
 * with XYUninitializedException.
 */
class XYFakeEdithCallAdapter(private val responseType: Type) : XYCallAdapter<Any?, XYEdithCall<Any?>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any?>): XYEdithCall<Any?> = XYFakeEdithCallBodyImpl()
}
