package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaVideoFontDto]
 */
public class Edith2MediaVideoFontDtoJsonAdapter(moshi: c) :
    a_2<Edith2MediaVideoFontDto>() {
    /**
     * Reading any lateinit field before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var options: b
    private lateinit var nullableBigDecimalAdapter: a_2<BigDecimal>
    private lateinit var nullableStringAdapter: a_2<String>
    private
            lateinit var nullableArrayOfEdith2ConfiglistTopicDTOAdapter: a_2<Array<Edith2ConfiglistTopicDTO>>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaVideoFontDto>? = null
    /**
     * Capacity 45 is 21 for the prefix, 23 for the name and 1 for ')'.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaVideoFontDto")
        append(')')
    }
}
