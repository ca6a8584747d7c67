/*
 * Converts Edith2MainObjectSegMedias to and from a JSON object whose keys are type, raw_data,
 * file_id and url. Reading matches each key against a fixed options table and decodes its value
 * through a nested adapter. It records the keys it saw in a bitmask, then builds the object
 * through a cached reflective default-argument constructor. Writing emits all four keys in a fixed
 * order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class Edith2MainObjectSegMediasJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Edith2MainObjectSegMedias>() {
    /**
     * Order matters: selectName returns the index into this list, so in fromJson's branches index
     * 0 is type and index 3 is url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "raw_data",
        "file_id",
        "url"
    )

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "type")
    /**
     * One String adapter serves rawData, fileId and url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rawData")

    @Volatile
    private var constructorRef: Constructor<Edith2MainObjectSegMedias>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("Edith2MainObjectSegMedias").append(')')
        }

    override fun fromJson(reader: JsonReader): Edith2MainObjectSegMedias {
        // Every bit starts set, meaning use the default, and reading key i clears bit i. A body
        // with only url leaves 0xfffffff7, so type, rawData and fileId fall back to their null
        // defaults.
        var mask0 = 0xffffffff.toInt()
        var type: BigDecimal? = null
        var rawData: String? = null
        var fileId: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown keys are consumed and dropped so the loop can go on.
                    reader.skipName()
                    reader.skipValue()
                }
                 0 -> {
                    type = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                 1 -> {
                    rawData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                 2 -> {
                    fileId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                 3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Edith2MainObjectSegMedias>? = constructorRef
            ?: Edith2MainObjectSegMedias::class.java.getDeclaredConstructor(
                BigDecimal::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        val instance = localConstructor!!.newInstance(
            type,
            rawData,
            fileId,
            url,
            mask0,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: Edith2MainObjectSegMedias?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        nullableBigDecimalAdapter.toJson(writer, value.type)
        writer.name("raw_data")
        nullableStringAdapter.toJson(writer, value.rawData)
        writer.name("file_id")
        nullableStringAdapter.toJson(writer, value.fileId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
