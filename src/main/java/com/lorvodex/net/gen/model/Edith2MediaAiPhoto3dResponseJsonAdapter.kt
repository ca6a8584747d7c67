package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaAiPhoto3dResponse]
 */
public class Edith2MediaAiPhoto3dResponseJsonAdapter(moshi: c) :
    a_2<Edith2MediaAiPhoto3dResponse>() {
    private lateinit var options: b
    private lateinit var bigDecimalAdapter: a_2<BigDecimal>
    private
            lateinit var nullableArrayOfEdith2MediaResponseMapAdapter: a_2<Array<Edith2MediaResponseMap>>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaAiPhoto3dResponse>? = null
    /**
     * Capacity 50 is 21 for the prefix, 28 for the class name and 1 for ')'. Renaming the class
     * needs this updated.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaAiPhoto3dResponse")
        append(')')
    }
}
