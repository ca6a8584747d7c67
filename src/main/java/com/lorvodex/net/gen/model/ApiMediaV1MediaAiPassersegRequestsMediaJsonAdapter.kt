/*
 * Maps ApiMediaV1MediaAiPassersegRequestsMedia to and from JSON. All four properties are optional
 * with defaults. fromJson records in a four-bit mask which keys were present and uses the plain
 * constructor only when all four appeared. Otherwise it calls Kotlin's defaults constructor, which
 * is found once by reflection and cached in constructorRef. The three string fields share one
 * adapter.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class ApiMediaV1MediaAiPassersegRequestsMediaJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMediaV1MediaAiPassersegRequestsMedia>() {
    private var options: JsonReader.Options = JsonReader.Options.of("type", "rawData", "fileId", "url")
    /**
     * Shared by rawData, fileId and url, even though it was requested under the rawData name.
     */
    private var nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rawData")
    private var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "type")
    @Volatile
    private var constructorRef: Constructor<ApiMediaV1MediaAiPassersegRequestsMedia>? = null
    override fun toString(): String = buildString(61) { append("GeneratedJsonAdapter(ApiMediaV1MediaAiPassersegRequestsMedia)") }

    override fun fromJson(reader: JsonReader): ApiMediaV1MediaAiPassersegRequestsMedia {
        var type: BigDecimal? = null
        var rawData: String? = null
        var fileId: String? = null
        var url: String? = null
        // Each property read clears its bit; bits left set make the constructor use the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    rawData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    fileId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 3 map to type, rawData, fileId and url, and ~0xF (0xFFFFFFF0) means all four
        // keys appeared. Example: {"url":"u"} clears only bit 3, leaving 0xFFFFFFF7, so the
        // reflective path runs with the other three taking their defaults; {} leaves -1, so every
        // property defaults.
        if (mask0 == 0xF.inv()) {
            return ApiMediaV1MediaAiPassersegRequestsMedia(
                type = type,
                rawData = rawData,
                fileId = fileId,
                url = url
            )
        }
        // The parameter types must list the four properties in declaration order, followed by the
        // int mask and the marker, or getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor = constructorRef
            ?: ApiMediaV1MediaAiPassersegRequestsMedia::class.java.getDeclaredConstructor(
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Null for the marker argument is accepted, because its type alone selects the synthetic
        // constructor.
        return localConstructor.newInstance(type, rawData, fileId, url, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ApiMediaV1MediaAiPassersegRequestsMedia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written in the same fixed order as the options list, regardless of which keys
        // the input had.
        writer.name("type")
        nullableBigDecimalAdapter.toJson(writer, value_.type)
        writer.name("rawData")
        nullableStringAdapter.toJson(writer, value_.rawData)
        writer.name("fileId")
        nullableStringAdapter.toJson(writer, value_.fileId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
