/*
 * Narrows Retrofit's converter types so that a Skynet client's factories hand out XYConverter
 * instances.
 */
package com.lorvodex.skynet.convert.base

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * A body converter of a Skynet client.
 */
interface XYConverter<F, T> : Converter<F, T> {

    /**
     * A converter factory; XYRetrofitBuilder hands it the client's [XYConvertConfig] before it is
     * registered.
     */
    abstract class XYFactory : Converter.Factory() {
        abstract fun setCustomParams(config: XYConvertConfig)

        /**
         * The null defaults tell Retrofit that this factory handles no such type, so Retrofit
         * moves on to the next registered factory; a subclass overrides only the directions it
         * supports.
         */
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): XYConverter<ResponseBody, *>? = null

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): XYConverter<*, RequestBody>? = null

        /**
         * Returning null here leaves string conversion of parameters to Retrofit's later factories
         * or its built-in toString fallback.
         */
        override fun stringConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): XYConverter<*, String>? = null
    }
}
