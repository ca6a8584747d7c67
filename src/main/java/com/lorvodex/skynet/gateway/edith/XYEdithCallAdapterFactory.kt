/*
 * Builds the call adapter for service methods whose declared return type is XYEdithCall<T>, so
 * Retrofit wraps those calls in XYEdithCallAdapter. setCustomParams must store the adapter config
 * before get runs, because get reads the hooks, error handler, work executor, Gson and priority
 * settings from it. For other return types get returns null so Retrofit tries other factories.
 */
package com.lorvodex.skynet.gateway.edith

import com.lorvodex.skynet.adapter.base.XYAdapterConfig
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.annotations.ToastControl
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class XYEdithCallAdapterFactory : XYCallAdapter.XYFactory() {

    private var config: XYAdapterConfig? = null

    override fun setCustomParams(config: XYAdapterConfig) {
        this.config = config
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): XYCallAdapter<*, *>? {
        val rawType = CallAdapter.Factory.getRawType(returnType)
        if (rawType != XYEdithCall::class.java) {
            return null
        }
        // The body type is read from the declared returnType, so
        // returnType must be parameterized.
        if (returnType !is ParameterizedType) {
            throw IllegalStateException(
                "XYEdithCall return type must be parameterized as XYEdithCall<T>"
            )
        }

        // Stays 0 when no ToastControl annotation is present; if several are present, the last one
        // in the array wins.
        var mode = 0
        for (annotation: Annotation in annotations) {
            if (annotation.annotationClass == ToastControl::class) {
                mode = (annotation as ToastControl).mode
            }
        }

        // 获取第一个入参的类型
        val bodyType = CallAdapter.Factory.getParameterUpperBound(0, returnType as ParameterizedType)

        // An ErrorHandler is required here, so a missing one fails when the service method is
        // first resolved rather than on the first error.
        return XYEdithCallAdapter(
            config!!.hooks,
            config!!.errorHandler
                ?: throw java.lang.IllegalStateException("如果要使用XYEdithCall<T>的形式,请在网络库初始化时使用errorHandler设置ErrorHandler"),
            config!!.workExecutor,
            config!!.gson,
            bodyType,
            mode,
            config!!.requestPriorityConfig
        )
    }
}
