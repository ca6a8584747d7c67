/*
 * Moshi JsonAdapter for Edith2MediaResponseMedias, sharing one String adapter among rawData,
 * fileId and url and using a BigDecimal adapter for type; it also keeps a name-options set and a
 * volatile constructor cache.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaResponseMedias]
 */
public class Edith2MediaResponseMediasJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2MediaResponseMedias>() {
    private lateinit var options: Options
    private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal>
    private lateinit var nullableStringAdapter: JsonAdapter<String>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaResponseMedias>? = null
    /**
     * Capacity 47 = 21 + 25 + 1, one more than the Media adapter because of the trailing s.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaResponseMedias")
        append(')')
    }
}
