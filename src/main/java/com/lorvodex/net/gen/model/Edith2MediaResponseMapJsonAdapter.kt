/*
 * Moshi JsonAdapter for Edith2MediaResponseMap, with String and Edith2MediaResponse adapters that
 * match the types of its key and value, a name-options set and a volatile constructor cache.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaResponseMap]
 */
public class Edith2MediaResponseMapJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2MediaResponseMap>() {
    private lateinit var options: Options
    private lateinit var nullableStringAdapter: JsonAdapter<String>
    private lateinit var nullableEdith2MediaResponseAdapter: JsonAdapter<Edith2MediaResponse>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaResponseMap>? = null
    /**
     * Capacity 44: a 21-character prefix, a 22-character type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaResponseMap")
        append(')')
    }
}
