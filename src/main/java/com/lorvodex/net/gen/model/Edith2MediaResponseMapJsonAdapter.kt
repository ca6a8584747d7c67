package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

/**
 * ADAPTER FOR [com.lorvodex.net.gen.model.Edith2MediaResponseMap]
 */
public class Edith2MediaResponseMapJsonAdapter(moshi: c) :
    a_2<Edith2MediaResponseMap>() {
    private lateinit var options: b
    private lateinit var nullableStringAdapter: a_2<String>
    private lateinit var nullableEdith2MediaResponseAdapter: a_2<Edith2MediaResponse>
    @Volatile
    private var constructorRef: Constructor<Edith2MediaResponseMap>? = null
    /**
     * Capacity 44 is 21 for the prefix, 22 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("Edith2MediaResponseMap")
        append(')')
    }
}
