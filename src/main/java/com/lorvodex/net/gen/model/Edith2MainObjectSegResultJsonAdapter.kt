/*
 * Converts Edith2MainObjectSegResult to and from a JSON object with keys key and value, decoding
 * value through whatever adapter Moshi supplies for Edith2MainObjectSegValue. fromJson reads keys
 * in any order, drops unknown ones and marks seen keys in a bitmask. It then hands the values plus
 * the mask to the class's default-argument constructor, while toJson writes key and then value.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Edith2MainObjectSegResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Edith2MainObjectSegResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "value"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "key")
    private val nullableEdith2MainObjectSegValueAdapter: JsonAdapter<Edith2MainObjectSegValue?> =
        moshi.adapter(Edith2MainObjectSegValue::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<Edith2MainObjectSegResult>? = null

    /**
     * Capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("Edith2MainObjectSegResult").append(')')
        }

    override fun fromJson(reader: JsonReader): Edith2MainObjectSegResult {
        var mask0 = 0xffffffff.toInt()
        var key: String? = null
        var value: Edith2MainObjectSegValue? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                 0 -> {
                    // A repeated key overwrites the earlier value. A JSON null still clears the
                    // bit, so the null is kept as read rather than defaulted.
                    key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                 1 -> {
                    value = nullableEdith2MainObjectSegValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Parameter types follow the two properties, then come the Int mask and the marker type
        // that selects the synthetic defaults constructor. Null is passed for the marker.
        val localConstructor: Constructor<Edith2MainObjectSegResult>? = constructorRef
            ?: Edith2MainObjectSegResult::class.java.getDeclaredConstructor(
                String::class.java, Edith2MainObjectSegValue::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        val instance = localConstructor!!.newInstance(
            key,
            value,
            mask0,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: Edith2MainObjectSegResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("value")
        nullableEdith2MainObjectSegValueAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
