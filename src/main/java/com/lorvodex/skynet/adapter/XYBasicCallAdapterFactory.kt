/*
 * Builds an XYBasicCallAdapter for service methods whose return type is XYCall<...>. Hooks, error
 * handler, executor, Gson and priority settings come from the XYAdapterConfig passed to
 * setCustomParams. setCustomParams must run before get, or the non-null assertions in get throw.
 */
package com.lorvodex.skynet.adapter

import com.lorvodex.skynet.adapter.base.XYAdapterConfig
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.annotations.ToastControl
import com.lorvodex.skynet.call.XYCall
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Retrofit

class XYBasicCallAdapterFactory : XYCallAdapter.XYFactory() {

    private var config: XYAdapterConfig? = null


    override fun setCustomParams(config: XYAdapterConfig) {
        this.config = config
    }

    /**
     * Returns null for any other raw type so another factory can take the method. For XYCall<Foo>,
     * the response type is the upper bound of the first type argument, and a ToastControl
     * annotation sets the toast mode, which defaults to 0. A config without an errorHandler raises
     * IllegalStateException here.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): XYCallAdapter<*, *>? {
        if (getRawType(returnType) != XYCall::class.java) return null
        if (returnType !is ParameterizedType) {
            throw IllegalStateException("XYCall return type must be parameterized as "
                    + "XYCall <BaseResponse,Foo> ")
        }
        var toastMode = 0
        for (annotation in annotations) {
            if (annotation.annotationClass == ToastControl::class) {
                val controller = annotation as ToastControl
                toastMode = controller.mode
            }
        }
        val responseType = getParameterUpperBound(0, returnType)
        return XYBasicCallAdapter(config!!.hooks, config!!.errorHandler
                ?: throw IllegalStateException("\u5982\u679c\u8981\u4f7f\u7528XYCall<T>\u7684\u5f62\u5f0f,\u8bf7\u5728\u7f51\u7edc\u5e93\u521d\u59cb\u5316\u65f6\u4f7f\u7528errorHandler\u8bbe\u7f6eErrorHandler")
               ,config!!.workExecutor, responseType, config!!.gson, toastMode, (config?:config!!).requestPriorityConfig)
    }
}
