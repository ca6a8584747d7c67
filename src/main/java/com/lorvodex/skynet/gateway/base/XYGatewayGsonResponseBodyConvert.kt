/*
 * Turns a gateway response body into T: Gson reads it through the adapter, the body is closed
 * whatever happens, and any exception is reported to the optional parse logger, with no URL, and
 * rethrown unchanged.
 */
package com.lorvodex.skynet.gateway.base

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.plugins.SkynetParseLogger
import okhttp3.ResponseBody

/**
 * Parses a gateway response body (the whole envelope) with Gson; a parse failure is told to the
 * parse logger and rethrown.
 */
class XYGatewayGsonResponseBodyConvert<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
    private val parseLogger: SkynetParseLogger?
) : XYConverter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        value.use { body ->
            try {
                val jsonReader = gson.newJsonReader(body.charStream())
                val result = adapter.read(jsonReader)
                // Text left after the parsed value, such as a second object, fails the parse
                // instead of being ignored.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
                return result
            } catch (e: Exception) {
                parseLogger?.parseException(null, e)
                throw e
            }
        }
    }
}
