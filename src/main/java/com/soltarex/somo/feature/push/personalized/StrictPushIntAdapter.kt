/*
 * Gson adapter for push Int fields that reads strictly and writes the value as is.
 */
package com.soltarex.somo.feature.push.personalized

import androidx.annotation.Keep
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@Keep
internal class StrictPushIntAdapter : TypeAdapter<Int?>() {
    /**
     * A valid literal past Int range, such as 2147483648, gives null from toIntOrNull and so
     * throws.
     */
    override fun read(reader: JsonReader): Int? =
        reader.readInteger().toIntOrNull() ?: throw JsonParseException("Push int32 out of range")

    override fun write(writer: JsonWriter, value: Int?) {
        writer.value(value)
    }
}
