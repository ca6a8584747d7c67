package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * The greeting's extra arrives as a JSON string or as an object; both are kept as text, an object
 * as its JSON. JSON null gives null.
 */
@Keep
class GreetingExtraDeserializer : JsonDeserializer<String> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): String? {
        if (json == null || json.isJsonNull) return null
        if (json.isJsonPrimitive) return json.asString
        return json.toString()
    }
}
