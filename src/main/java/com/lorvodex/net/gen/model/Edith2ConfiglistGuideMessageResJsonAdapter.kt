package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistGuideMessageResJsonAdapter(moshi: c) : a_2<Edith2ConfiglistGuideMessageRes>() {
    /**
     * Volatile so a constructor stored by one thread is seen by others reading it later.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistGuideMessageRes>? = null

    private var nullableStringAdapter: a_2<String?>? = null
    private var options: b? = null

    /**
     * Capacity 53 is the exact result length: 21 for the prefix, 31 for the name, 1 for ')'.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistGuideMessageRes").append(')')
    }
}
