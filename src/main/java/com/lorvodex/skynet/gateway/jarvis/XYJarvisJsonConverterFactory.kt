/*
 * Converter factory for gateway responses. Only response bodies whose declared raw type is
 * BaseResponse get a converter, which is built from the Gson and parse logger in the
 * XYConvertConfig. The string and request-body conversions always return null, leaving those jobs
 * to other factories. Each Retrofit-facing method simply delegates to its XY counterpart.
 * setCustomParams must run before responseBodyXyConverter meets a BaseResponse type, because
 * config is lateinit.
 */
package com.lorvodex.skynet.gateway.jarvis

import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.lorvodex.skynet.convert.base.XYConvertConfig
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.gateway.base.XYGatewayGsonResponseBodyConvert
import com.lorvodex.skynet.gateway.utils.XYTypeUtil
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Json Converter 工厂,适用于网关场景
 */
class XYJarvisJsonConverterFactory : XYConverter.XYFactory() {
    private lateinit var config: XYConvertConfig

    override fun setCustomParams(config: XYConvertConfig) {
        this.config = config
    }

    override fun stringConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<*, *>? {
        return stringXyConverter(type, annotations, retrofit)
    }

    override fun stringXyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): XYConverter<*, String>? {
        return null
    }

    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<*, *>? {
        return responseBodyXyConverter(type, annotations, retrofit)
    }

    /**
     * 网关Converter不借助默认Converter而是采用自定义BaseResponse替代
     */
    override fun responseBodyXyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): XYConverter<ResponseBody, *>? {
        // A null type throws a NullPointerException here from the !! operator.
        val rawType: Class<*>? = XYTypeUtil.getRawType(type!!)
        return when (rawType) {
            BaseResponse::class.java -> {
                // The adapter is looked up for the full generic type, such as BaseResponse<User>,
                // so Gson parses the data field as a User rather than as a generic map.
                val adapter: TypeAdapter<*> = config.gson.getAdapter(TypeToken.get(type))
                XYGatewayGsonResponseBodyConvert<Any?>(config.gson, adapter, config.parseLogger)
            }
            else -> null
        }
    }

    override fun requestBodyConverter(type: Type?, parameterAnnotations: Array<Annotation>?, methodAnnotations: Array<Annotation>?, retrofit: Retrofit?): Converter<*, RequestBody>? {
        return requestBodyXyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    override fun requestBodyXyConverter(type: Type?, parameterAnnotations: Array<Annotation>?, methodAnnotations: Array<Annotation>?, retrofit: Retrofit?): XYConverter<*, RequestBody>? {
        return null
    }
}
