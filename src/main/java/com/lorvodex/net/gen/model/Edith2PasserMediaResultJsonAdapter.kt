/*
 * Converts Edith2PasserMediaResult to and from a JSON object with the keys "key" and "value". The
 * key goes through Moshi's String adapter, and the nested value object is handed to whatever
 * adapter Moshi supplies for Edith2PasserMediaValue. fromJson tracks which keys were present in a
 * bit mask and builds the result through the cached default-arguments constructor. toJson always
 * writes both keys.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2PasserMediaResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Edith2PasserMediaResult>() {
    /**
     * selectName returns 0 for "key" and 1 for "value", matching the when cases below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java)

    /**
     * The whole nested JSON value is delegated to this adapter, so its format is decided by that
     * adapter, not here.
     */
    private val nullableEdith2PasserMediaValueAdapter: JsonAdapter<Edith2PasserMediaValue?> =
        moshi.adapter(Edith2PasserMediaValue::class.java)

    /**
     * The constructor found on first use is cached here, and volatile makes it visible across
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2PasserMediaResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Edith2PasserMediaResult)"

    override fun fromJson(reader: JsonReader): Edith2PasserMediaResult {
        try {
            reader.beginObject()
            var key: String? = null
            var value: Edith2PasserMediaValue? = null
            // Bit n stays set while property n is absent, so the constructor applies its default.
            var maskN = -1
            while (reader.hasNext()) {
            when (reader.selectName(options)) {
    -1 -> {
                // An unknown key is dropped with its full value.
                reader.skipName()
                reader.skipValue()
            }
    0 -> {
                key = nullableStringAdapter.fromJson(reader)
                maskN = maskN and 0xfffffffeL.toInt()
            }
    1 -> {
                value = nullableEdith2PasserMediaValueAdapter.fromJson(reader)
                // Example: an object with only "value" leaves the mask at 0xfffffffe (-2), so key
                // takes its default.
                maskN = maskN and 0xfffffffdL.toInt()
            }
    }
    }
            reader.endObject()
            // These are the synthetic constructor's parameters: String, Edith2PasserMediaValue,
            // the Int mask and the marker type, for which newInstance passes null.
            val localValue = constructorRef
                ?: Edith2PasserMediaResult::class.java.getDeclaredConstructor(
                    String::class.java,
                    Edith2PasserMediaValue::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            return localValue.newInstance(
            key,
            value,
            maskN,
            null
            )
        } catch (t: Throwable) {
            throw t
        }
    }

    override fun toJson(writer: JsonWriter, value: Edith2PasserMediaResult?) {
        // A null value is rejected here, not written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("value")
        nullableEdith2PasserMediaValueAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
