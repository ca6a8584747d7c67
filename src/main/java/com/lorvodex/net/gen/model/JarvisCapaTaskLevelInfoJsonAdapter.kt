package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

class JarvisCapaTaskLevelInfoJsonAdapter(moshi: c) : a_2<JarvisCapaTaskLevelInfo>() {

    private var options: b? = null
    private var nullableStringAdapter: a_2<String?>? = null
    private var nullableBigDecimalAdapter: a_2<BigDecimal?>? = null
    @Volatile
    private var constructorRef: Constructor<JarvisCapaTaskLevelInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaTaskLevelInfo)"
    }
}
