package com.soltarex.somo.feature.push.personalized

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

@Keep
internal class StrictPushStringAdapter : TypeAdapter<String?>() {
    /**
     * Only a JSON string or null is accepted; a number or boolean in a text field fails the parse
     * instead of being turned into text.
     */
    override fun read(reader: JsonReader): String? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        reader.requireToken(JsonToken.STRING)
        return reader.nextString()
    }

    override fun write(writer: JsonWriter, value: String?) {
        writer.value(value)
    }
}
