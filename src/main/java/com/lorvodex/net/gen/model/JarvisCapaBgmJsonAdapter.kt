package com.lorvodex.net.gen.model

import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

public class JarvisCapaBgmJsonAdapter(moshi: c) : a_2<JarvisCapaBgm>()
    {
    private lateinit var options: b

    private lateinit var stringAdapter: a_2<String>

    private lateinit var bigDecimalAdapter: a_2<BigDecimal>

    /**
     * 35 is the exact result length: 21 for the prefix, 13 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("JarvisCapaBgm").append(')')
    }
}
