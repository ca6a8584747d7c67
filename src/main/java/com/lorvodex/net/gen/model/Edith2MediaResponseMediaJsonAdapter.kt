/*
 * Moshi JsonAdapter for Edith2MediaResponseMedia; one BigDecimal adapter and one String adapter
 * cover its numeric field and its three string fields, beside a name-options set and a volatile
 * constructor cache.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaResponseMedia]
 */
public class Edith2MediaResponseMediaJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2MediaResponseMedia>() {
    private lateinit var options: Options
    private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal>
    private lateinit var nullableStringAdapter: JsonAdapter<String>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaResponseMedia>? = null
    /**
     * Capacity 46 = 21 + 24 + 1, the exact length of the built string.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaResponseMedia")
        append(')')
    }
}
