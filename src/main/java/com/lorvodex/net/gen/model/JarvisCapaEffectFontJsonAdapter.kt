/*
 * Sets up the parts of a Moshi adapter for JarvisCapaEffectFont. It gets non-null BigDecimal and
 * String adapters for the required properties and a nullable BigDecimal adapter for the optional
 * timing, all from moshi.d.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisCapaEffectFontJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaEffectFont>() {

    /**
     * Index 0 is id; the first four keys are the required properties and the last two are the
     * optional timings.
     */
    private val options: Options = Options.of("id", "name", "source_package_url", "source_package_md5", "play_start_time", "play_duration")

    /**
     * Non-null type for the required id; ::class.java and javaObjectType name the same class for
     * BigDecimal.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.d(
        BigDecimal::class.java,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.d(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * This is kept separate from bigDecimalAdapter because the play timings may be null.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.d(
        BigDecimal::class.javaObjectType,
        emptySet(),
        "playStartTime"
    )

    @Volatile
    private var constructorRef: Constructor<JarvisCapaEffectFont>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaEffectFont)"
}
