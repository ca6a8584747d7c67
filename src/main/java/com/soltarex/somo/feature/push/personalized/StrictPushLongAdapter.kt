/*
 * Gson adapter for push Long fields that reads strictly and writes the value as is.
 */
package com.soltarex.somo.feature.push.personalized

import androidx.annotation.Keep
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@Keep
internal class StrictPushLongAdapter : TypeAdapter<Long?>() {
    /**
     * A literal past Long range, such as 9223372036854775808, gives null from toLongOrNull and so
     * throws.
     */
    override fun read(reader: JsonReader): Long? =
        reader.readInteger().toLongOrNull() ?: throw JsonParseException("Push int64 out of range")

    override fun write(writer: JsonWriter, value: Long?) {
        writer.value(value)
    }
}
