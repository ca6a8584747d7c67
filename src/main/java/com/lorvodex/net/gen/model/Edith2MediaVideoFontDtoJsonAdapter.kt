/*
 * Moshi JsonAdapter for Edith2MediaVideoFontDto, keeping one adapter for each field type:
 * BigDecimal for id and type, String for url, icon and md5, and Edith2ConfiglistTopicDTO arrays
 * for topics. It also holds a name-options set and a volatile constructor cache.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaVideoFontDto]
 */
public class Edith2MediaVideoFontDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2MediaVideoFontDto>() {
    private lateinit var options: Options
    private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal>
    private lateinit var nullableStringAdapter: JsonAdapter<String>
    private
            lateinit var nullableArrayOfEdith2ConfiglistTopicDTOAdapter: JsonAdapter<Array<Edith2ConfiglistTopicDTO>>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaVideoFontDto>? = null
    /**
     * Capacity 45 = 21 for the prefix + 23 for the type name + 1 for ')'.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaVideoFontDto")
        append(')')
    }
}
