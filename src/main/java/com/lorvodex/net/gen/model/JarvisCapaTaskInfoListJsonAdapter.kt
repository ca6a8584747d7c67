/*
 * Moshi JsonAdapter for JarvisCapaTaskInfoList; its BigDecimal slot matches the type of taskId,
 * taskType and weight, its String slot matches the other three properties, and a volatile field
 * holds a constructor reference.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisCapaTaskInfoListJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaTaskInfoList>() {

    private var options: Options? = null
    private var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>? = null
    private var nullableStringAdapter: JsonAdapter<String?>? = null
    @Volatile
    private var constructorRef: Constructor<JarvisCapaTaskInfoList>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaTaskInfoList)"
    }
}
