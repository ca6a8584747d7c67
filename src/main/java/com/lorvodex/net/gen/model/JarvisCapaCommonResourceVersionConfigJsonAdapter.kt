package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

class JarvisCapaCommonResourceVersionConfigJsonAdapter(moshi: c) : a_2<JarvisCapaCommonResourceVersionConfig>() {

    /**
     * Keys match the property names exactly.
     */
    private val options: b = b.a("filter", "sticker", "font")

    /**
     * The only adapter declared, although filter, sticker and font are all BigDecimal.
     */
    private val nullableBigDecimalAdapter: a_2<BigDecimal?> = moshi.d(
        BigDecimal::class.javaObjectType,
        emptySet(),
        "filter"
    )

    @Volatile
    private var constructorRef: Constructor<JarvisCapaCommonResourceVersionConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaCommonResourceVersionConfig)"
}
