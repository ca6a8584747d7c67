/*
 * Builds an XYJarvisCallAdapter for methods returning XYJarvisCall<T>, filling it from the
 * XYAdapterConfig given to setCustomParams. setCustomParams must run before getXy meets an
 * XYJarvisCall method, because config is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. Other return types yield null without touching config.
 */
package com.lorvodex.skynet.gateway.jarvis

import com.lorvodex.skynet.adapter.base.XYAdapterConfig
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.annotations.ToastControl
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class XYJarvisCallAdapterFactory : XYCallAdapter.XYFactory() {
    private lateinit var config: XYAdapterConfig

    override fun setCustomParams(config: XYAdapterConfig) {
        this.config = config
    }

    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        return getXy(type, annotations, retrofit)
    }

    override fun getXy(returnType: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): XYCallAdapter<*, *>? {
        val rawType = CallAdapter.Factory.getRawType(returnType!!)
        return when (rawType) {
            XYJarvisCall::class.java -> {
                check(returnType is ParameterizedType) { "XYJarvisCall return type must be parameterized as XYEdithCall<T>" }
                // The mode defaults to 0. Each ToastControl annotation on the method overwrites
                // it, so the last one in the array wins. A null annotations array throws a
                // NullPointerException at the !! on the next line.
                var mode = 0
                annotations!!.forEach {
                    if (it.annotationClass == ToastControl::class) {
                        mode = (it as ToastControl).mode
                    }
                }
                // An ErrorHandler is required, and without one this throws IllegalStateException.
                // The response type is the first type argument of the declared XYJarvisCall<T>.
                XYJarvisCallAdapter(config.hooks, config.errorHandler
                        ?: throw IllegalStateException("如果要使用XYJarvisCall<T>的形式,请在网络库初始化时使用errorHandler设置ErrorHandler"), config.workExecutor, CallAdapter.Factory.getParameterUpperBound(0, returnType as ParameterizedType), config.gson, mode, config.requestPriorityConfig)
            }
            else -> null
        }
    }
}
