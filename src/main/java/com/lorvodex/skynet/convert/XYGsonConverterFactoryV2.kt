/*
 * Gson converter factory that chooses a response converter for each method from the method's
 * annotations and a cold-launch switch. parseAnnotation folds the NoParseArray,
 * DataNullNotThrowException, GetAdapterOnResponseConvert, DeserializationOpt and JsonOpt
 * annotations into an XYAnalysisStrategy, which both the response and request paths consult. Like
 * the first factory, it reads config with !!, so setCustomParams has to run first;
 * XYRetrofitBuilder calls it right after creating the factory.
 */
package com.lorvodex.skynet.convert

import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.lorvodex.skynet.Skynet
import com.lorvodex.skynet.annotations.DataNullNotThrowException
import com.lorvodex.skynet.annotations.DeserializationOpt
import com.lorvodex.skynet.annotations.GetAdapterOnResponseConvert
import com.lorvodex.skynet.annotations.JsonOpt
import com.lorvodex.skynet.annotations.NoParseArray
import com.lorvodex.skynet.convert.base.XYAnalysisStrategy
import com.lorvodex.skynet.convert.base.XYConvertConfig
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.logger.SkynetLogger
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit

class XYGsonConverterFactoryV2 : XYConverter.XYFactory() {
    private var config : XYConvertConfig? = null

    /**
     * Starts from the XYAnalysisStrategy defaults and flips one flag for each annotation it
     * recognises; it ignores other annotations, and a null array leaves all defaults in place.
     */
    private fun parseAnnotation(type:Type, annotations: Array<out Annotation>?) : XYAnalysisStrategy {
        return XYAnalysisStrategy().apply {
            annotations?.forEach {
                when {
                    it.annotationClass == NoParseArray::class -> {
                        SkynetLogger.i(TAG, "Got NoParseArray annotation. type:${type}")
                        this.isParseArray = false
                    }
                    it.annotationClass == DataNullNotThrowException::class -> {
                        SkynetLogger.i(TAG, "Got DataNullNotThrowException annotation. type:${type}")
                        this.dataNullReturnNullBody = false
                    }
                    it.annotationClass == GetAdapterOnResponseConvert::class -> {
                        this.isGetAdapterOnResponseConvert = true
                    }
                    it.annotationClass == DeserializationOpt::class -> {
                        this.isDeserializationOpt = true
                    }
                    it.annotationClass == JsonOpt::class -> {
                        this.isJsonOpt = true
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: String, then DeserializationOpt (V2N), then
     * GetAdapterOnResponseConvert (V2O), then the cold-launch switch (V2O), then plain V2. For
     * example, a method carrying both DeserializationOpt and GetAdapterOnResponseConvert gets V2N,
     * because that check comes first.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): XYConverter<ResponseBody, *> {
        val isString = (type === String::class.java)
        if(isString) {
            return XYStringResponseBodyConverter(config!!.jsonInterceptors, config!!.parseLogger, config!!.gson)
        }
        val analysisStrategy = parseAnnotation(type, annotations)
        if(analysisStrategy.isDeserializationOpt){
            return XYGsonResponseBodyConverterV2N(config!!.gson, TypeToken.get(type), config!!.jsonInterceptors, analysisStrategy, config!!.parseLogger)
        }else if(analysisStrategy.isGetAdapterOnResponseConvert){
            // Calls parseAnnotation again, which yields a new strategy object with the same flags
            // as analysisStrategy.
            return XYGsonResponseBodyConverterV2O(config!!.gson, TypeToken.get(type), config!!.jsonInterceptors, parseAnnotation(type, annotations), config!!.parseLogger)
        }
        // Reads the global Skynet config each time a converter is created, so switching the lab
        // flag affects only converters made after the switch.
        val coldLaunchConfig = Skynet.skynetConfig.coldLaunchConfig
        if(coldLaunchConfig != null && coldLaunchConfig.callerGsonAdapterLabEnable){
            return XYGsonResponseBodyConverterV2O(config!!.gson, TypeToken.get(type), config!!.jsonInterceptors, parseAnnotation(type, annotations), config!!.parseLogger)
        }
        //json序列化opt先去掉
        if(analysisStrategy.isJsonOpt) {
            config!!.json
        }

        // This default path resolves the Gson adapter now, when Retrofit creates the converter,
        // whereas the V2O and V2N paths receive only the TypeToken.
        val adapter = config!!.gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return XYGsonResponseBodyConverterV2(config!!.gson, adapter, config!!.jsonInterceptors, parseAnnotation(type, annotations), config!!.parseLogger)
    }

    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): XYConverter<*, String>? {
        return null
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): XYConverter<*, RequestBody> {
        // The request side looks only at method annotations; parameter annotations never change
        // the strategy here.
        val analysisStrategy = parseAnnotation(type, methodAnnotations)
        if(analysisStrategy.isGetAdapterOnResponseConvert){
            return XYGsonRequestBodyConverterO(config!!.gson, TypeToken.get(type))
        }
        val adapter = config!!.gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
        return XYGsonRequestBodyConverter(config!!.gson, adapter)
    }

    override fun setCustomParams(config: XYConvertConfig) {
        this.config = config
    }

    companion object{
        /**
         * Log tag that XYGsonConverterFactory also uses for its own NoParseArray message.
         */
        const val TAG = "XYGsonConverterFactoryV2"
    }
}
