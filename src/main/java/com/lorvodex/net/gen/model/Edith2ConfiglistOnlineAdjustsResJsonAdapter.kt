package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistOnlineAdjustsResJsonAdapter(moshi: c) : a_2<Edith2ConfiglistOnlineAdjustsRes>() {
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistOnlineAdjustsRes>? = null

    private var nullableArrayOfEdith2ConfiglistAdjustConfigAdapter: a_2<Array<Edith2ConfiglistAdjustConfig>?>? =
            null
    private var options: b? = null

    /**
     * Capacity 54 is 21 for the prefix, 32 for the name and 1 for ')'.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistOnlineAdjustsRes").append(')')
    }
}
