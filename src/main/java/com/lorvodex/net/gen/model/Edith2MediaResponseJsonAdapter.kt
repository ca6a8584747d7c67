package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaResponse]
 */
public class Edith2MediaResponseJsonAdapter(moshi: c) :
    a_2<Edith2MediaResponse>() {
    private lateinit var options: b
    private lateinit var nullableBigDecimalAdapter: a_2<BigDecimal>
    private lateinit var nullableEdith2MediaResponseMediaAdapter: a_2<Edith2MediaResponseMedia>
    private
            lateinit var nullableArrayOfEdith2MediaResponseMediasAdapter: a_2<Array<Edith2MediaResponseMedias>>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaResponse>? = null
    /**
     * Capacity 41 is 21 for the prefix, 19 for the name and 1 for ')'.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaResponse")
        append(')')
    }
}
