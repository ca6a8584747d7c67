package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistImageTemplateIsRecentPublishResJsonAdapter(moshi: c) : a_2<Edith2ConfiglistImageTemplateIsRecentPublishRes>() {
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistImageTemplateIsRecentPublishRes>? = null

    private var nullableBooleanAdapter: a_2<Boolean?>? = null
    private var options: b? = null

    /**
     * Capacity 69 is 21 for the prefix, 47 for the name and 1 for ')'.
     */
    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistImageTemplateIsRecentPublishRes").append(')')
    }
}
