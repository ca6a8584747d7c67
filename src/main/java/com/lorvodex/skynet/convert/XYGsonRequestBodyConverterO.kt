/*
 * Serializes a request value into a JSON body with Gson, fetching the type adapter on each
 * conversion instead of when the converter is created. The value is written as UTF-8 into an okio
 * buffer and returned with the media type application/json; charset=UTF-8.
 */
package com.lorvodex.skynet.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvodex.skynet.convert.base.XYConverter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import com.lorvodex.utils.annotation.ExperimentKeep

@ExperimentKeep
class XYGsonRequestBodyConverterO<T>(private val gson: Gson, private val token: TypeToken<T>) : XYConverter<T, RequestBody> {
    companion object{
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
        private val UTF_8 = Charset.forName("UTF-8")
    }

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val adapter = gson.getAdapter(token)
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter's internal buffer into the okio buffer; reading
        // the bytes before this could lose the end of the JSON.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody(MEDIA_TYPE);
    }

}
