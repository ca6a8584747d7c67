/*
 * Moshi JsonAdapter for Edith2MediaResponse, keeping one delegate adapter for each field type of
 * the model (BigDecimal, the media object and the media array) beside a name-options set and a
 * constructor cache.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaResponse]
 */
public class Edith2MediaResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2MediaResponse>() {
    private lateinit var options: Options
    private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal>
    private lateinit var nullableEdith2MediaResponseMediaAdapter: JsonAdapter<Edith2MediaResponseMedia>
    private
            lateinit var nullableArrayOfEdith2MediaResponseMediasAdapter: JsonAdapter<Array<Edith2MediaResponseMedias>>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaResponse>? = null
    /**
     * Capacity 41 = 21 for the prefix + 19 for the type name + 1 for ')'.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaResponse")
        append(')')
    }
}
