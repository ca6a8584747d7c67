/*
 * Serializes a value into a JSON request body, writing it fully into an in-memory buffer first
 * with the client's Gson settings.
 */
package com.lorvodex.skynet.convert

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.lorvodex.skynet.convert.base.XYConverter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/**
 * Writes the value as UTF-8 JSON with the adapter resolved at creation.
 */
class XYGsonRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : XYConverter<T, RequestBody> {
    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
        private val UTF_8 = Charset.forName("UTF-8")
    }

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        // newJsonWriter applies this Gson's options, such as null serialization and HTML escaping.
        val jsonWriter = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), UTF_8))
        adapter.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter's own buffer into the Okio buffer; reading before
        // this could lose the last characters.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }
}
