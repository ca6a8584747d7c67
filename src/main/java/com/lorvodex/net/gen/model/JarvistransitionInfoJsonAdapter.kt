/*
 * Moshi adapter for JarvistransitionInfo that keeps one adapter slot per value type rather than
 * per field, since its ten fields use only Int?, String? and Boolean?.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvistransitionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<JarvistransitionInfo>() {

    private var options: Options? = null

    private var nullableIntAdapter: JsonAdapter<Int?>? = null

    private var nullableStringAdapter: JsonAdapter<String?>? = null

    private var nullableBooleanAdapter: JsonAdapter<Boolean?>? = null

    @Volatile
    private var constructorRef: Constructor<JarvistransitionInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvistransitionInfo)"
}
