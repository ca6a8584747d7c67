package com.soltarex.somo.feature.push.personalized

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

@Keep
internal class StrictPushBooleanAdapter : TypeAdapter<Boolean?>() {
    /**
     * Only a JSON boolean or null is accepted; "true" as a string or 1 fails the parse.
     */
    override fun read(reader: JsonReader): Boolean? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        reader.requireToken(JsonToken.BOOLEAN)
        return reader.nextBoolean()
    }

    override fun write(writer: JsonWriter, value: Boolean?) {
        writer.value(value)
    }
}
