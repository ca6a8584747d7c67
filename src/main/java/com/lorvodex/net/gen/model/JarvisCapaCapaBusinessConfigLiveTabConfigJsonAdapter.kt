/*
 * Converts between JSON objects and JarvisCapaCapaBusinessConfigLiveTabConfig with Moshi, handling
 * the keys show_corner, corner_remark and remark_id. fromJson gathers the three values and a
 * bitmask of the keys it saw. It then builds the object through the class's default-arguments
 * constructor, which it looks up by reflection and caches after first use. toJson writes the three
 * properties back in the same key order. Every constructor default in the data class is null, so a
 * missing key and an explicit JSON null both yield a null property.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JarvisCapaCapaBusinessConfigLiveTabConfig]的JsonAdapter
 */
class JarvisCapaCapaBusinessConfigLiveTabConfigJsonAdapter(moshi: Moshi) :
        JsonAdapter<JarvisCapaCapaBusinessConfigLiveTabConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("show_corner",
    "corner_remark",
    "remark_id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
    emptySet(), "showCorner")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
    emptySet(), "cornerRemark")

    /**
     * BigDecimal is not a Moshi built-in type. The Moshi passed in must be able to supply an
     * adapter for it, or this lookup fails when the adapter is constructed.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<java.math.BigDecimal?> =
            moshi.adapter(java.math.BigDecimal::class.java, emptySet(), "remarkId")

    @Volatile
    private var constructorRef: Constructor<JarvisCapaCapaBusinessConfigLiveTabConfig>? = null

    /**
     * 63 = 21 for "GeneratedJsonAdapter(" + 41 for the class name + 1 for ")".
     */
    override fun toString(): String = buildString(63) { append("GeneratedJsonAdapter(").append("JarvisCapaCapaBusinessConfigLiveTabConfig").append(')') }

    override fun fromJson(reader: JsonReader): JarvisCapaCapaBusinessConfigLiveTabConfig {
        var result0: Boolean? = null
        var result1: String? = null
        var result2: java.math.BigDecimal? = null
        // Bits 0 to 2 track show_corner, corner_remark and remark_id. A body containing only
        // corner_remark ends with 0xfffffffd, so the other two properties take their null
        // defaults.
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
                    result0 = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    result1 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    result2 = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter list is the three property types in options order, then the Int mask, then
        // the default-constructor marker.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
                    JarvisCapaCapaBusinessConfigLiveTabConfig::class.java.getDeclaredConstructor(java.lang.Boolean::class.java,
                java.lang.String::class.java, java.math.BigDecimal::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                    this.constructorRef = it
                }

        // Unknown keys were already skipped, so only the three tracked values and the mask reach
        // the constructor.
        return localConstructor.newInstance(result0, result1, result2, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: JarvisCapaCapaBusinessConfigLiveTabConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("show_corner")
        this.nullableBooleanAdapter.toJson(writer, value.showCorner)
        writer.name("corner_remark")
        this.nullableStringAdapter.toJson(writer, value.cornerRemark)
        writer.name("remark_id")
        this.nullableBigDecimalAdapter.toJson(writer, value.remarkId)
        writer.endObject()
    }
}
