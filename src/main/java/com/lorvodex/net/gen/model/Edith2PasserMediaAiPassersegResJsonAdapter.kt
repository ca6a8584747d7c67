package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2PasserMediaAiPassersegRes]
 */
public class Edith2PasserMediaAiPassersegResJsonAdapter(moshi: c) :
    a_2<Edith2PasserMediaAiPassersegRes>() {
    private lateinit var options: b
    private lateinit var nullableBigDecimalAdapter: a_2<BigDecimal>
    private
            lateinit var nullableArrayOfEdith2PasserMediaResultAdapter: a_2<Array<Edith2PasserMediaResult>>
    @Volatile
    private var constructorRef: Constructor<Edith2PasserMediaAiPassersegRes>? = null
    /**
     * Capacity 53 is 21 for the prefix, 31 for the class name and 1 for ')'. A rename needs this
     * updated.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("Edith2PasserMediaAiPassersegRes")
        append(')')
    }
}
