package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaResponseMedia]
 */
public class Edith2MediaResponseMediaJsonAdapter(moshi: c) :
    a_2<Edith2MediaResponseMedia>() {
    private lateinit var options: b
    private lateinit var nullableBigDecimalAdapter: a_2<BigDecimal>
    private lateinit var nullableStringAdapter: a_2<String>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaResponseMedia>? = null
    /**
     * Capacity 46 is 21 for the prefix, 24 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaResponseMedia")
        append(')')
    }
}
