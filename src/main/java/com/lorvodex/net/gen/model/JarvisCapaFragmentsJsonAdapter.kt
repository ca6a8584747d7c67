/*
 * Converts JarvisCapaFragments to and from a JSON object keyed duration, scale, tip_msg,
 * meta_height and meta_width. fromJson reads the keys in any order into locals and records in a
 * bitmask which keys appeared. It then builds the object through the class's default-argument
 * constructor, so absent keys keep their declared defaults. That constructor is found by
 * reflection once and cached in constructorRef. toJson writes the five keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JarvisCapaFragmentsJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisCapaFragments>() {
    /**
     * Each name's position is the index selectName returns, so this list and the when branches in
     * fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "scale",
            "tip_msg", "meta_height", "meta_width")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "duration")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "scale")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "metaHeight")

    /**
     * Volatile, so a constructor cached by one thread is seen by others; if two threads miss at
     * once, each looks it up and stores an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<JarvisCapaFragments>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("JarvisCapaFragments").append(')') }

    override fun fromJson(reader: JsonReader): JarvisCapaFragments? {
        var duration: Double? = null
        var scale: String? = null
        var tipMsg: String? = null
        var metaHeight: Int? = null
        var metaWidth: Int? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor's defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key outside options, such as "id", is skipped along with its whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    duration = nullableDoubleAdapter.fromJson(reader)
                    // Example: a body with only duration and meta_width clears bits 0 and 4,
                    // leaving mask 0xffffffee, so scale, tipMsg and metaHeight take their
                    // defaults. A JSON null still clears its bit, and a repeated key is read again
                    // with the last value kept.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    scale = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    tipMsg = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    metaHeight = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    metaWidth = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types list the five properties in constructor order, then the Int mask and
        // the marker type; the marker argument below is passed as null.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<JarvisCapaFragments> = this.constructorRef ?:
                JarvisCapaFragments::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(duration, scale, tipMsg, metaHeight, metaWidth, mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: JarvisCapaFragments?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        nullableDoubleAdapter.toJson(writer, value.duration)
        writer.name("scale")
        nullableStringAdapter.toJson(writer, value.scale)
        writer.name("tip_msg")
        nullableStringAdapter.toJson(writer, value.tipMsg)
        writer.name("meta_height")
        nullableIntAdapter.toJson(writer, value.metaHeight)
        writer.name("meta_width")
        nullableIntAdapter.toJson(writer, value.metaWidth)
        writer.endObject()
    }
}
