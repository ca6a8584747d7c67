package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class JarvistransitionInfoJsonAdapter(moshi: c) : a_2<JarvistransitionInfo>() {

    private var options: b? = null

    /**
     * Shared by id, duration, orderIdx, rmmsId and ability.
     */
    private var nullableIntAdapter: a_2<Int?>? = null

    private var nullableStringAdapter: a_2<String?>? = null

    /**
     * Only costDuration is Boolean?.
     */
    private var nullableBooleanAdapter: a_2<Boolean?>? = null

    @Volatile
    private var constructorRef: Constructor<JarvistransitionInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvistransitionInfo)"
}
