/*
 * Hands out an XYFakeJarvisCallAdapter, with Void as its response type, for service methods
 * declared to return XYJarvisCall, and returns null for every other return type so Retrofit can
 * try the next factory. get only forwards to getXy, and setCustomParams keeps nothing from the
 * config it receives.
 */
package com.lorvodex.skynet.gateway.fake.calladapter.jarvis

import com.lorvodex.skynet.adapter.base.XYAdapterConfig
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.gateway.jarvis.XYJarvisCall
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class XYFakeJarvisCallAdapterFactory : XYCallAdapter.XYFactory() {
    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): XYCallAdapter<*, *>? {
        return getXy(type, annotations, retrofit)
    }
    fun getXy(returnType: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): XYCallAdapter<*, *>? {
        // A null return type fails here with a NullPointerException from the !! operator.
        val rawType = CallAdapter.Factory.getRawType(returnType!!)
        return when (rawType) {
            XYJarvisCall::class.java -> {
                check(rawType.genericSuperclass is ParameterizedType) { "XYJarvisCall return type must be parameterized as XYEdithCall<T>" }
                XYFakeJarvisCallAdapter<Any?>(Void::class.java)
            }
            else -> null
        }
    }
    override fun setCustomParams(config: XYAdapterConfig) {

    }
}
