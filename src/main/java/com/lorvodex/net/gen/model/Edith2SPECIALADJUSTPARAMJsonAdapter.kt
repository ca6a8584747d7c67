/*
 * Maps Edith2SPECIALADJUSTPARAM to and from a JSON object with five snake_case keys. One nullable
 * String adapter serves both names, and one boxed Double adapter serves the three numeric fields,
 * so a JSON null becomes a null property. fromJson notes present keys in a five-bit mask and
 * builds the instance through the cached synthetic constructor. toJson writes the keys in options
 * order.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

class Edith2SPECIALADJUSTPARAMJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2SPECIALADJUSTPARAM>() {
    private val options: Options =
        Options.of("en_name", "cn_name", "default_value", "min_value", "max_value")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "enName")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "defaultValue")

    /**
     * Cached after the first reflective lookup so later reads skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2SPECIALADJUSTPARAM>? = null

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("Edith2SPECIALADJUSTPARAM")
            append(')')
        }

    override fun fromJson(reader: JsonReader): Edith2SPECIALADJUSTPARAM {
        reader.beginObject()
        // A bit that stays set tells the synthetic constructor to use that parameter's default.
        var mask: Int = -1
        var enName: String? = null
        var cnName: String? = null
        var defaultValue: Double? = null
        var minValue: Double? = null
        var maxValue: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    cnName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    // The three numeric fields share this adapter, and each value is stored as
                    // read, with no range check against the others.
                    defaultValue = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    minValue = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    maxValue = this.nullableDoubleAdapter.fromJson(reader)
                    // With all five keys present the mask ends as -1 & ~31 = -32, so no default is
                    // used.
                    mask = mask and (1 shl 4).inv()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Edith2SPECIALADJUSTPARAM> = this.constructorRef
            ?: Edith2SPECIALADJUSTPARAM::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(enName, cnName, defaultValue, minValue, maxValue, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: Edith2SPECIALADJUSTPARAM?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en_name")
        this.nullableStringAdapter.toJson(writer, value.enName)
        writer.name("cn_name")
        this.nullableStringAdapter.toJson(writer, value.cnName)
        writer.name("default_value")
        this.nullableDoubleAdapter.toJson(writer, value.defaultValue)
        writer.name("min_value")
        this.nullableDoubleAdapter.toJson(writer, value.minValue)
        writer.name("max_value")
        this.nullableDoubleAdapter.toJson(writer, value.maxValue)
        writer.endObject()
    }
}
