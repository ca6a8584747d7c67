/*
 * Moshi JsonAdapter for JarvisCapaSpecialEffectDto that keeps one nullable slot for each property
 * type the DTO uses (Int, String, Boolean, Double and both array types), plus name options and a
 * constructor reference.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisCapaSpecialEffectDtoJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaSpecialEffectDto>() {

    /**
     * Moshi Options is a precomputed set of JSON names, matched against keys with selectName.
     */
    private var options: Options? = null
    private var nullableIntAdapter: JsonAdapter<Int?>? = null
    private var nullableStringAdapter: JsonAdapter<String?>? = null
    private var nullableArrayOfJarvisTopicInfoAdapter: JsonAdapter<Array<JarvisTopicInfo>?>? = null
    private var nullableBooleanAdapter: JsonAdapter<Boolean?>? = null
    private var nullableArrayOfJarvisCapaSpecialAdjustParamDtoAdapter:
			JsonAdapter<Array<JarvisCapaSpecialAdjustParamDto>?>? = null
    private var nullableDoubleAdapter: JsonAdapter<Double?>? = null
    @Volatile
    private var constructorRef: Constructor<JarvisCapaSpecialEffectDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaSpecialEffectDto)"
    }
}
