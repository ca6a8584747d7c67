/*
 * Converts between JSON objects and JarvisCapaCapaBusinessConfigShopGuideConfig with Moshi for the
 * keys shop_guide, shop_guide_title and shop_guide_link. Parsing follows the same steps as the
 * other adapters here: it collects values by options index and keeps a bitmask of the keys it saw.
 * It then makes a cached reflective call to the default-arguments constructor. All three defaults
 * in the data class are null, so absent keys and null keys end up the same.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JarvisCapaCapaBusinessConfigShopGuideConfig]的JsonAdapter
 */
class JarvisCapaCapaBusinessConfigShopGuideConfigJsonAdapter(moshi: Moshi) :
        JsonAdapter<JarvisCapaCapaBusinessConfigShopGuideConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shop_guide",
    "shop_guide_title",
    "shop_guide_link")

    /**
     * BigDecimal is not among Moshi's built-in types, so the Moshi instance must be able to supply
     * an adapter for it for this lookup to succeed.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<java.math.BigDecimal?> =
            moshi.adapter(java.math.BigDecimal::class.java, emptySet(), "shopGuide")

    /**
     * This one adapter serves both shop_guide_title and shop_guide_link.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
    emptySet(), "shopGuideTitle")

    @Volatile
    private var constructorRef: Constructor<JarvisCapaCapaBusinessConfigShopGuideConfig>? = null

    /**
     * 65 = 21 for the prefix + 43 for the class name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(65) { append("GeneratedJsonAdapter(").append("JarvisCapaCapaBusinessConfigShopGuideConfig").append(')') }

    override fun fromJson(reader: JsonReader): JarvisCapaCapaBusinessConfigShopGuideConfig {
        var result0: java.math.BigDecimal? = null
        var result1: String? = null
        var result2: String? = null
        // With only shop_guide_link present, just bit 2 is cleared and the mask becomes
        // 0xfffffffb, so the constructor gives the other two properties null.
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    result1 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    result2 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types must follow options order, then the Int mask and the marker class.
        // Otherwise getDeclaredConstructor throws.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
                    JarvisCapaCapaBusinessConfigShopGuideConfig::class.java.getDeclaredConstructor(java.math.BigDecimal::class.java,
                java.lang.String::class.java, java.lang.String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                    this.constructorRef = it
                }

        // The trailing null fills the marker parameter, which exists only to give this constructor
        // a distinct signature.
        return localConstructor.newInstance(result0, result1, result2, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: JarvisCapaCapaBusinessConfigShopGuideConfig?) {
        // A null root is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("shop_guide")
        this.nullableBigDecimalAdapter.toJson(writer, value.shopGuide)
        writer.name("shop_guide_title")
        this.nullableStringAdapter.toJson(writer, value.shopGuideTitle)
        writer.name("shop_guide_link")
        this.nullableStringAdapter.toJson(writer, value.shopGuideLink)
        writer.endObject()
    }
}
