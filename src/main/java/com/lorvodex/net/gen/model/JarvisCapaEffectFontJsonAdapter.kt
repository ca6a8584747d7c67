package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

class JarvisCapaEffectFontJsonAdapter(moshi: c) : a_2<JarvisCapaEffectFont>() {

    private val options: b = b.a("id", "name", "source_package_url", "source_package_md5", "play_start_time", "play_duration")

    /**
     * Plain ::class.java here since id is non-null; nullable fields use javaObjectType.
     */
    private val bigDecimalAdapter: a_2<BigDecimal> = moshi.d(
        BigDecimal::class.java,
        emptySet(),
        "id"
    )

    /**
     * The only String adapter declared; name, sourcePackageUrl and sourcePackageMd5 are all
     * non-null strings.
     */
    private val stringAdapter: a_2<String> = moshi.d(
        String::class.java,
        emptySet(),
        "name"
    )

    private val nullableBigDecimalAdapter: a_2<BigDecimal?> = moshi.d(
        BigDecimal::class.javaObjectType,
        emptySet(),
        "playStartTime"
    )

    @Volatile
    private var constructorRef: Constructor<JarvisCapaEffectFont>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaEffectFont)"
}
