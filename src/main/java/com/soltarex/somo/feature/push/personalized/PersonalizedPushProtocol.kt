/*
 * Reader helpers that accept only an unquoted JSON integer literal and otherwise throw
 * JsonParseException.
 */
package com.soltarex.somo.feature.push.personalized

import com.google.gson.JsonParseException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.util.regex.Pattern

internal fun JsonReader.readInteger(): String {
    // Rejects null and quoted strings, both of which nextString would also read.
    requireToken(JsonToken.NUMBER)
    val number = nextString()
    // Rejects fractions and exponents: "-3" passes, while "1.5" and "1e3" throw.
    if (!Pattern.compile("""-?(0|[1-9][0-9]*)""").matcher(number).matches()) {
        throw JsonParseException("Push integer required")
    }
    return number
}

internal fun JsonReader.requireToken(expected: JsonToken) {
    if (peek() != expected) {
        throw JsonParseException("Unexpected push field type")
    }
}
