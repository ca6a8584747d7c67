/*
 * Sets up the parts of a Moshi adapter for JarvisCapaCommonResourceVersionConfig: a table of three
 * JSON keys, one nullable BigDecimal adapter from moshi.d, and a volatile constructor slot.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisCapaCommonResourceVersionConfigJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaCommonResourceVersionConfig>() {

    private val options: Options = Options.of("filter", "sticker", "font")

    /**
     * This is the only value adapter built here, and it is tagged "filter" even though all three
     * properties have the BigDecimal type.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.d(
        BigDecimal::class.javaObjectType,
        emptySet(),
        "filter"
    )

    @Volatile
    private var constructorRef: Constructor<JarvisCapaCommonResourceVersionConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaCommonResourceVersionConfig)"
}
