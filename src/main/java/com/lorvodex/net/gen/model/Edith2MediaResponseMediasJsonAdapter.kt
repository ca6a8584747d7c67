package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaResponseMedias]
 */
public class Edith2MediaResponseMediasJsonAdapter(moshi: c) :
    a_2<Edith2MediaResponseMedias>() {
    private lateinit var options: b
    private lateinit var nullableBigDecimalAdapter: a_2<BigDecimal>
    private lateinit var nullableStringAdapter: a_2<String>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaResponseMedias>? = null
    /**
     * Capacity 47 is 21 for the prefix, 25 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaResponseMedias")
        append(')')
    }
}
