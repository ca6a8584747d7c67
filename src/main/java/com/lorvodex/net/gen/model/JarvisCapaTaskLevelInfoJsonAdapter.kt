/*
 * Moshi JsonAdapter for JarvisCapaTaskLevelInfo; its BigDecimal slot matches the type of taskNum
 * and taskFinished, its String slot matches the other five properties, and a volatile field holds
 * a constructor reference.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisCapaTaskLevelInfoJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaTaskLevelInfo>() {

    private var options: Options? = null
    private var nullableStringAdapter: JsonAdapter<String?>? = null
    private var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>? = null
    @Volatile
    private var constructorRef: Constructor<JarvisCapaTaskLevelInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaTaskLevelInfo)"
    }
}
