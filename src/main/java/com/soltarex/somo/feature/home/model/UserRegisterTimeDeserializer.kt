/*
 * Gson deserializer that reads a register time as a positive Long from a JSON number or numeric
 * string and returns null for anything else.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class UserRegisterTimeDeserializer : JsonDeserializer<Long> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Long? {
        if (json == null || !json.isJsonPrimitive) return null
        val primitive = json.asJsonPrimitive
        if (!primitive.isNumber && !primitive.isString) return null

        // Reading the string form accepts both 12 and "12"; "1.5" fails toLongOrNull, and 0 or
        // negatives are dropped by takeIf.
        val value = primitive.asString
            .toLongOrNull()
        return value?.takeIf { it > 0L }
    }
}
