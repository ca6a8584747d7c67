/*
 * Returns an XYFakeBasicCallAdapter with Void as its response type for methods declared to return
 * XYCall, and null otherwise. get forwards to getXy, and setCustomParams keeps nothing.
 */
package com.lorvodex.skynet.gateway.fake.calladapter.xycall

import com.lorvodex.skynet.adapter.base.XYAdapterConfig
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.call.XYCall
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class XYFakeBasicCallAdapterFactory : XYCallAdapter.XYFactory() {
    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): XYCallAdapter<*, *>? {
        return getXy(type, annotations, retrofit)
    }
    override fun setCustomParams(config: XYAdapterConfig) {

    }
    fun getXy(returnType: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): XYCallAdapter<*,*>? {
        return when (CallAdapter.Factory.getRawType(returnType!!)) {
            XYCall::class.java -> {
                // A raw XYCall with no type arguments is rejected with IllegalStateException.
                // Beyond this check, the type arguments are never read, and the adapter always
                // receives Void.
                if (returnType !is ParameterizedType) {
                    throw IllegalStateException("XYCall return type must be parameterized as XYCall <BaseResponse,Foo> ")
                }
                XYFakeBasicCallAdapter<Any,Any>(Void::class.java)
            }
            else -> null
        }
    }
}
