/*
 * Reads and writes Edith2PasserMediaMedias as a JSON object with the keys "type", "raw_data",
 * "file_id" and "url". Moshi supplies one BigDecimal adapter for type and one String adapter
 * shared by the three text fields. fromJson collects fields in any order into locals, and clears
 * one mask bit per key seen so the constructor knows which defaults to apply. It then calls the
 * class's default-arguments constructor, looked up by reflection once and cached. toJson writes
 * the four keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Edith2PasserMediaMediasJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Edith2PasserMediaMedias>() {
    /**
     * The key order here sets the indices 0 to 3 that selectName returns, and the when cases below
     * rely on them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "raw_data", "file_id", "url")

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java)

    /**
     * This one adapter serves raw_data, file_id and url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java)

    /**
     * The cached reflective constructor starts null and is filled on the first fromJson; volatile
     * publishes it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2PasserMediaMedias>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(Edith2PasserMediaMedias)"

    override fun fromJson(reader: JsonReader): Edith2PasserMediaMedias {
        try {
            reader.beginObject()
            var type: BigDecimal? = null
            var rawData: String? = null
            var fileId: String? = null
            var url: String? = null
            // Bit n stays set while property n is absent, so the constructor applies its default.
            var maskN = -1
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // A key outside options is discarded along with its value, including
                        // nested objects or arrays.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        type  = nullableBigDecimalAdapter.fromJson(reader)
                        maskN = maskN and 0xfffffffeL.toInt()
                    }

                    1 -> {
                        // A repeated key keeps the last value read, and an explicit null still
                        // counts as present.
                        rawData  = nullableStringAdapter.fromJson(reader)
                        maskN = maskN and 0xfffffffdL.toInt()
                    }

                    2 -> {
                        fileId  = nullableStringAdapter.fromJson(reader)
                        maskN = maskN and 0xfffffffbL.toInt()
                    }

                    3 -> {
                        url  = nullableStringAdapter.fromJson(reader)
                        // Example: with only raw_data and file_id present, bits 1 and 2 are
                        // cleared, leaving 0xfffffff9 (-7), so type and url take their defaults.
                        maskN = maskN and 0xfffffff7L.toInt()
                    }
                }
            }
            reader.endObject()
            // This looks up the synthetic constructor with the four property types, the Int mask
            // and the marker type; newInstance passes null for the marker.
            val localValue = constructorRef ?: Edith2PasserMediaMedias::class.java.getDeclaredConstructor(
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            return localValue.newInstance(
                    type,
                    rawData,
                    fileId,
                    url,
                    maskN,
                    null,
            )
        } catch (t: Throwable) {
            throw t
        }
    }

    override fun toJson(writer: JsonWriter, value: Edith2PasserMediaMedias?) {
        // A null value is rejected here, not serialized as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always emitted; null properties go through the same adapters, so the
        // writer's serializeNulls setting decides whether they appear.
        writer.beginObject()
        writer.name("type")
        nullableBigDecimalAdapter.toJson(writer, value.type )
        writer.name("raw_data")
        nullableStringAdapter.toJson(writer, value.rawData )
        writer.name("file_id")
        nullableStringAdapter.toJson(writer, value.fileId )
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url )
        writer.endObject()
    }
}
