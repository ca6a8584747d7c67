/*
 * Stands in for the real call adapter factory before network setup: it claims XYEdithCall return
 * types and returns an XYFakeEdithCallAdapter with a Void response type, ignoring annotations and
 * the config passed to setCustomParams. Other return types get null so Retrofit tries further
 * factories.
 */
package com.lorvodex.skynet.gateway.fake.calladapter.edith

import com.lorvodex.skynet.adapter.base.XYAdapterConfig
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.gateway.edith.XYEdithCall
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class XYFakeEdithCallAdapterFactory : XYCallAdapter.XYFactory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): XYCallAdapter<*, *>? {
        val rawType = CallAdapter.Factory.getRawType(returnType)
        if (rawType != XYEdithCall::class.java) {
            return null
        }
        if (rawType.genericSuperclass !is ParameterizedType) {
            throw IllegalStateException(
                "XYEdithCall return type must be parameterized as XYEdithCall<T>"
            )
        }

        return XYFakeEdithCallAdapter(Void::class.java)
    }

    override fun setCustomParams(config: XYAdapterConfig) {}
}
