package com.lorvodex.skynet.adapter.base

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * A call adapter of a Skynet client.
 */
interface XYCallAdapter<R, T> : CallAdapter<R, T> {

    /**
     * A call adapter factory; XYRetrofitBuilder hands it the client's [XYAdapterConfig] before
     * it is registered.
     */
    abstract class XYFactory : CallAdapter.Factory() {
        abstract fun setCustomParams(config: XYAdapterConfig)

        abstract override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): XYCallAdapter<*, *>?
    }
}
