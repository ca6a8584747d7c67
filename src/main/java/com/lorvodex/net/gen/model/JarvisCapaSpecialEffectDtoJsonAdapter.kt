package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class JarvisCapaSpecialEffectDtoJsonAdapter(moshi: c) : a_2<JarvisCapaSpecialEffectDto>() {

    private var options: b? = null
    private var nullableIntAdapter: a_2<Int?>? = null
    private var nullableStringAdapter: a_2<String?>? = null
    private var nullableArrayOfJarvisTopicInfoAdapter: a_2<Array<JarvisTopicInfo>?>? = null
    private var nullableBooleanAdapter: a_2<Boolean?>? = null
    private var nullableArrayOfJarvisCapaSpecialAdjustParamDtoAdapter:
			a_2<Array<JarvisCapaSpecialAdjustParamDto>?>? = null
    private var nullableDoubleAdapter: a_2<Double?>? = null
    @Volatile
    private var constructorRef: Constructor<JarvisCapaSpecialEffectDto>? = null

    /**
     * Fixed label naming the target type, so this adapter is recognisable when printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaSpecialEffectDto)"
    }
}
