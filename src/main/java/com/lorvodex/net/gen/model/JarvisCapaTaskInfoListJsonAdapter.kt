package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

class JarvisCapaTaskInfoListJsonAdapter(moshi: c) : a_2<JarvisCapaTaskInfoList>() {

    private var options: b? = null
    private var nullableBigDecimalAdapter: a_2<BigDecimal?>? = null
    private var nullableStringAdapter: a_2<String?>? = null
    @Volatile
    private var constructorRef: Constructor<JarvisCapaTaskInfoList>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaTaskInfoList)"
    }
}
