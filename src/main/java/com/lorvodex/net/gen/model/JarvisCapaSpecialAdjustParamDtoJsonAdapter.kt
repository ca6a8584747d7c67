package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class JarvisCapaSpecialAdjustParamDtoJsonAdapter(moshi: c) : a_2<JarvisCapaSpecialAdjustParamDto>() {

    private var options: b? = null
    private var nullableStringAdapter: a_2<String?>? = null
    private var nullableDoubleAdapter: a_2<Double?>? = null
    @Volatile
    private var constructorRef: Constructor<JarvisCapaSpecialAdjustParamDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaSpecialAdjustParamDto)"
    }
}
