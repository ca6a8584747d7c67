package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class JarvisuserJsonAdapter(moshi: c) : a_2<Jarvisuser>() {

    private var options: b? = null

    private var stringAdapter: a_2<String>? = null

    /**
     * redOfficialVerified is non-null with no default, so reading must yield a Boolean for it.
     */
    private var booleanAdapter: a_2<Boolean>? = null

    private var nullableStringAdapter: a_2<String?>? = null

    @Volatile
    private var constructorRef: Constructor<Jarvisuser>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Jarvisuser)"
}
