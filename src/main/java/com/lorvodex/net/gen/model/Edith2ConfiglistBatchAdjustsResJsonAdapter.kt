/*
 * Converts Edith2ConfiglistBatchAdjustsRes to and from a JSON object whose one known key is
 * adjust_configs. It holds an array of adjust configurations. The array adapter obtained from
 * Moshi converts each element through the adapter it resolves for Edith2ConfiglistAdjustConfig.
 * fromJson tracks that key in bit 0 of mask0 and skips every other key. It then builds the result
 * through the primary constructor or a cached reflected constructor.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2ConfiglistBatchAdjustsResJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Edith2ConfiglistBatchAdjustsRes>() {
    /**
     * Index 0 is the only match, so every other name comes back as -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adjust_configs")

    /**
     * Built from the Java array type of Edith2ConfiglistAdjustConfig. The label "adjustConfigs"
     * does not change how the adapter is used.
     */
    private val nullableArrayOfEdith2ConfiglistAdjustConfigAdapter:
        JsonAdapter<Array<Edith2ConfiglistAdjustConfig>?> =
        moshi.adapter(
            Types.arrayOf(Edith2ConfiglistAdjustConfig::class.java),
            emptySet(),
            "adjustConfigs",
        )

    /**
     * Cached after the first reflective lookup. Volatile so that other threads see the stored
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistBatchAdjustsRes>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistBatchAdjustsRes)"

    override fun fromJson(reader: JsonReader): Edith2ConfiglistBatchAdjustsRes {
        var adjustConfigs: Array<Edith2ConfiglistAdjustConfig>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    adjustConfigs = nullableArrayOfEdith2ConfiglistAdjustConfigAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 shl 1 is -2, which requires adjust_configs to have been read, even as null. {} keeps
        // -1 and falls through.
        if (mask0 == -1 shl 1) {
            return Edith2ConfiglistBatchAdjustsRes(adjustConfigs = adjustConfigs)
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor = constructorRef
            ?: Edith2ConfiglistBatchAdjustsRes::class.java.getDeclaredConstructor(
                Array<Edith2ConfiglistAdjustConfig>::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // mask0 with bit 0 set tells the constructor to apply the declared default for
        // adjustConfigs.
        return localConstructor.newInstance(adjustConfigs, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Edith2ConfiglistBatchAdjustsRes?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adjust_configs")
        // Writes the array through the delegate, passing null when adjustConfigs is null.
        nullableArrayOfEdith2ConfiglistAdjustConfigAdapter.toJson(writer, value.adjustConfigs)
        writer.endObject()
    }
}
