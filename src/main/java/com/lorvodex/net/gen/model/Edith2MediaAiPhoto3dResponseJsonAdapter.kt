/*
 * Moshi JsonAdapter for Edith2MediaAiPhoto3dResponse whose state is a name-options set, a
 * BigDecimal adapter, an adapter for Edith2MediaResponseMap arrays and a cached reflective
 * constructor; each lateinit field throws UninitializedPropertyAccessException if read before it
 * is assigned.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaAiPhoto3dResponse]
 */
public class Edith2MediaAiPhoto3dResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2MediaAiPhoto3dResponse>() {
    /**
     * JsonReader.Options pre-encodes a fixed list of names, so JsonReader.selectName can return an
     * index instead of a string.
     */
    private lateinit var options: Options
    private lateinit var bigDecimalAdapter: JsonAdapter<BigDecimal>
    private
            lateinit var nullableArrayOfEdith2MediaResponseMapAdapter: JsonAdapter<Array<Edith2MediaResponseMap>>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaAiPhoto3dResponse>? = null
    /**
     * Capacity 50 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 28 of the
     * type name and 1 for ')'.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaAiPhoto3dResponse")
        append(')')
    }
}
