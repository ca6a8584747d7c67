package com.lorvodex.skynet.gateway.fake.calladapter.jarvis

import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.gateway.jarvis.XYJarvisCall
import java.lang.reflect.Type
import retrofit2.Call

/**
 * Adapts a jarvis service method of the fake gateway: the stream fails with
 * XYUninitializedException.
 */
class XYFakeJarvisCallAdapter<T>(private val responseType: Type) : XYCallAdapter<Any?, XYJarvisCall<T>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any?>): XYJarvisCall<T> = XYFakeJarvisCallBodyImpl()
}
