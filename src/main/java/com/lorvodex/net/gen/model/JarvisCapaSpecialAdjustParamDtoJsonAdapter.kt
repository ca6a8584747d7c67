/*
 * Moshi JsonAdapter for JarvisCapaSpecialAdjustParamDto that keeps nullable slots for name
 * options, String and Double property adapters, and a volatile constructor reference; toString
 * returns a fixed label naming the DTO.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisCapaSpecialAdjustParamDtoJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaSpecialAdjustParamDto>() {

    private var options: Options? = null
    private var nullableStringAdapter: JsonAdapter<String?>? = null
    private var nullableDoubleAdapter: JsonAdapter<Double?>? = null
    @Volatile
    private var constructorRef: Constructor<JarvisCapaSpecialAdjustParamDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaSpecialAdjustParamDto)"
    }
}
