/*
 * Holds the conversion shared by the V2 converter variants, which differ only in when they obtain
 * the type adapter. The body is read into a JsonObject, the response interceptors inspect it, and
 * the adapter maps either the whole object or one field of it. The body is closed on every path,
 * and any failure is reported to the parse logger and then rethrown.
 */
package com.lorvodex.skynet.convert

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.lorvodex.skynet.convert.base.XYAnalysisStrategy
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.logger.SkynetLogger
import com.lorvodex.skynet.plugins.SkynetParseLogger
import okhttp3.ResponseBody

/**
 * Parses the body as a JSON object, runs the interceptors, then maps it with the adapter. With
 * parseArray the "data" field is preferred, then "array", otherwise the whole object.
 */
class XYGsonResponseBodyConverterV2<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
    private val jsonInterceptors: List<RespInterceptor>,
    private val analysisStrategy: XYAnalysisStrategy,
    private val parseLogger: SkynetParseLogger?
) : XYConverter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T? =
        convertGsonBody(gson, adapter, jsonInterceptors, analysisStrategy, parseLogger, value)
}

internal fun <T> convertGsonBody(
    gson: Gson,
    adapter: TypeAdapter<T>,
    jsonInterceptors: List<RespInterceptor>,
    analysisStrategy: XYAnalysisStrategy,
    parseLogger: SkynetParseLogger?,
    value: ResponseBody
): T? {
    value.use { body ->
        try {
            val jsonObject = gson.fromJson(body.charStream(), JsonObject::class.java)
            // Interceptors run in list order. One that throws ends the conversion.
            jsonInterceptors.forEach { it(jsonObject) }
            if (!analysisStrategy.isParseArray) {
                // Without parseArray the whole object is mapped, even when it has a data field.
                return adapter.fromJsonTree(jsonObject)
            }
            return when {
                jsonObject.has("data") -> {
                    // 有结构规范的response，使用data字段包装
                    val result = adapter.fromJsonTree(jsonObject.get("data"))
                    // When data maps to null, for example "data": null, the whole object is mapped
                    // unless dataNullReturnNullBody is set, in which case null is returned.
                    if (result == null && !analysisStrategy.dataNullReturnNullBody) adapter.fromJsonTree(jsonObject) else result
                }
                jsonObject.has("array") -> {
                    SkynetLogger.i("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response")
                    adapter.fromJsonTree(jsonObject.get("array"))
                }
                else -> {
                    SkynetLogger.i("XYGsonResponseBodyConverterV2", "WARNING!!! 不规范的response")
                    adapter.fromJsonTree(jsonObject)
                }
            }
        } catch (e: Exception) {
            // The logger gets no response here, only the exception.
            parseLogger?.parseException(null, e)
            throw e
        }
    }
}
