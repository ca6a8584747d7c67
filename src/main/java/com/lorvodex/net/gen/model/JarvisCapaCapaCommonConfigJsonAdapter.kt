/*
 * Sets up the parts of a Moshi adapter for JarvisCapaCapaCommonConfig. At construction it builds a
 * table of the six JSON keys and gets one nullable adapter per property type from moshi.d, each
 * tagged with a property name. These fields never change after construction.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisCapaCapaCommonConfigJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaCapaCommonConfig>() {

    /**
     * The snake_case keys follow the data class property order, and record_tag pairs with
     * isReocordTag; a key's position here is the index JsonReader.selectName returns.
     */
    private val options: Options = Options.of("title_tips", "desc_tips", "record_tag", "default_filter", "extra_authority", "title_type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.d(
        String::class.javaObjectType,
        emptySet(),
        "titleTips"
    )

    /**
     * javaObjectType gives the boxed java.lang.Boolean rather than the primitive boolean, so null
     * can still be held.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.d(
        Boolean::class.javaObjectType,
        emptySet(),
        "recordTag"
    )

    private val nullableJarvisCapaExtraAuthorityAdapter: JsonAdapter<JarvisCapaExtraAuthority?> = moshi.d(
        JarvisCapaExtraAuthority::class.javaObjectType,
        emptySet(),
        "extraAuthority"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.d(
        Int::class.javaObjectType,
        emptySet(),
        "titleType"
    )

    /**
     * Volatile makes a value written by one thread visible to the others; it starts as null.
     */
    @Volatile
    private var constructorRef: Constructor<JarvisCapaCapaCommonConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaCapaCommonConfig)"
}
