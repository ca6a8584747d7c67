/*
 * Converter factory that builds Gson-based request and response converters from the
 * XYConvertConfig passed to setCustomParams. String responses get a string converter that runs the
 * configured interceptors; every other type gets an adapter-backed converter that is told whether
 * to parse arrays. The NoParseArray annotation on a method turns array parsing off.
 * setCustomParams must be called before any converter is requested, because every path
 * dereferences config with !!.
 */
package com.lorvodex.skynet.convert

import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.lorvodex.skynet.annotations.NoParseArray
import com.lorvodex.skynet.convert.base.XYConvertConfig
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.logger.SkynetLogger
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import app.util3.AppUtils2
import retrofit2.Retrofit
import com.lorvodex.utils.annotation.ExperimentKeep

@ExperimentKeep
class XYGsonConverterFactory : XYConverter.XYFactory() {
    private var config : XYConvertConfig? = null

    /**
     * Returns false at the first NoParseArray annotation it finds; with no annotations, or none
     * matching, it returns true.
     */
    private fun isParseArray(annotations: Array<out Annotation>) : Boolean {
        annotations.forEach {
            if(AppUtils2.getAnnotationKotlinClass(it) == NoParseArray::class) {
                SkynetLogger.i(XYGsonConverterFactoryV2.TAG, "Got NoParseArray annotation.")
                return false
            }
        }
        return true
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): XYConverter<*, RequestBody> {
        val adapter = config!!.gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
        return XYGsonRequestBodyConverter(config!!.gson, adapter)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): XYConverter<ResponseBody, *> {
        // Identity check, so only the exact String class goes to the string converter; a type such
        // as List<String> takes the Gson adapter path.
        val isString = (type === String::class.java)
        if(isString) {
            return XYStringResponseBodyConverter(config!!.jsonInterceptors, config!!.parseLogger, config!!.gson)
        }else {
            val adapter = config!!.gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
            return XYGsonResponseBodyConverter(config!!.gson, adapter, config!!.jsonInterceptors, isParseArray(annotations), config!!.parseLogger)
        }
    }

    /**
     * Returning null tells Retrofit this factory does not convert values to strings, so it moves
     * on to later factories.
     */
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): XYConverter<*, String>? {
        return null
    }

    override fun setCustomParams(config: XYConvertConfig) {
        this.config = config
    }
}
