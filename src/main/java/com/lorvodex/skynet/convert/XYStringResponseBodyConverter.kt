package com.lorvodex.skynet.convert

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.plugins.SkynetParseLogger
import okhttp3.ResponseBody

/**
 * Returns the raw body text unchanged. It is parsed only so the interceptors can inspect or reject
 * it.
 */
class XYStringResponseBodyConverter(
    private val jsonInterceptors: List<RespInterceptor>,
    private val parseLogger: SkynetParseLogger?,
    private val gson: Gson
) : XYConverter<ResponseBody, String> {

    override fun convert(value: ResponseBody): String {
        val result = value.use { it.string() }
        try {
            val jsonObject = gson.fromJson(result, JsonObject::class.java)
            jsonInterceptors.forEach { it(jsonObject) }
        } catch (e: Exception) {
            parseLogger?.parseException(null, e)
            throw e
        }
        return result
    }
}
