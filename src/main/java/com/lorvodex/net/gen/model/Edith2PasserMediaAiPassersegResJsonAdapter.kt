/*
 * Moshi JsonAdapter for Edith2PasserMediaAiPassersegRes, with a BigDecimal adapter for status, an
 * Edith2PasserMediaResult array adapter for result, a name-options set and a cached constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2PasserMediaAiPassersegRes]
 */
public class Edith2PasserMediaAiPassersegResJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2PasserMediaAiPassersegRes>() {
    private lateinit var options: Options
    private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal>
    private
            lateinit var nullableArrayOfEdith2PasserMediaResultAdapter: JsonAdapter<Array<Edith2PasserMediaResult>>
    @Volatile
    private var constructorRef: Constructor<Edith2PasserMediaAiPassersegRes>? = null
    /**
     * Capacity 53 = a 21-character prefix + a 31-character type name + ')'.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("Edith2PasserMediaAiPassersegRes")
        append(')')
    }
}
