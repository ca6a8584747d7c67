package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class JarvisCapaCapaCommonConfigJsonAdapter(moshi: c) : a_2<JarvisCapaCapaCommonConfig>() {

    /**
     * The third key, record_tag, sits where isReocordTag sits in the constructor.
     */
    private val options: b = b.a("title_tips", "desc_tips", "record_tag", "default_filter", "extra_authority", "title_type")

    private val nullableStringAdapter: a_2<String?> = moshi.d(
        String::class.javaObjectType,
        emptySet(),
        "titleTips"
    )

    /**
     * Registered under the name recordTag, not isReocordTag.
     */
    private val nullableBooleanAdapter: a_2<Boolean?> = moshi.d(
        Boolean::class.javaObjectType,
        emptySet(),
        "recordTag"
    )

    private val nullableJarvisCapaExtraAuthorityAdapter: a_2<JarvisCapaExtraAuthority?> = moshi.d(
        JarvisCapaExtraAuthority::class.javaObjectType,
        emptySet(),
        "extraAuthority"
    )

    /**
     * javaObjectType gives java.lang.Integer rather than primitive int, so null fits.
     */
    private val nullableIntAdapter: a_2<Int?> = moshi.d(
        Int::class.javaObjectType,
        emptySet(),
        "titleType"
    )

    @Volatile
    private var constructorRef: Constructor<JarvisCapaCapaCommonConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaCapaCommonConfig)"
}
