/*
 * Converts the six-field template request body to and from JSON with Moshi, mapping snake_case
 * names to the Kotlin properties through shared nullable adapters for BigDecimal, Int and Boolean.
 * fromJson records which keys appeared in a bit mask. It then builds the object through the data
 * class's default-argument constructor, which is found by reflection once and cached, so absent
 * keys get their Kotlin defaults. toJson writes every property by name in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody>() {
    /**
     * Order matters here: the index that selectName returns picks both the branch in fromJson and
     * the mask bit that is cleared. For example, "page_size" is index 2 and clears bit 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "image_template_id",
            "category_id",
            "page_size",
            "is_position",
            "version",
            "source",
        )

    /**
     * One adapter serves imageTemplateId, categoryId and version alike.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<java.math.BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "imageTemplateId")

    /**
     * Shared by pageSize and source, so a JSON null yields a null Int rather than an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "pageSize")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPosition")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others. Concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody>? = null

    override fun fromJson(reader: JsonReader): Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody {
        // A bit stays set for every property absent from the JSON, so its default value is used.
        var mask0 = -1
        var imageTemplateId: java.math.BigDecimal? = null
        var categoryId: java.math.BigDecimal? = null
        var pageSize: Int? = null
        var isPosition: Boolean? = null
        var version: java.math.BigDecimal? = null
        var source: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    imageTemplateId =
                        nullableBigDecimalAdapter.fromJson(reader)
                    // Clears bit 0 so that the parsed value, even null, is used instead of the
                    // default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    categoryId =
                        nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    pageSize =
                        nullableIntAdapter.fromJson(reader)
                    // Example: if only page_size and source arrive, bits 2 and 5 are cleared and
                    // mask0 ends as 0xffffffdb, which leaves the other four properties on their
                    // defaults.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    isPosition =
                        nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    version =
                        nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    source =
                        nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unmatched keys are dropped without touching the mask.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic constructor with the default mask is looked up once and cached.
        val localConstructor: Constructor<Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody> =
            this.constructorRef
                ?: Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody::class.java.getDeclaredConstructor(
                    BigDecimal::class.java,
                    BigDecimal::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    BigDecimal::class.java,
                    Int::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // The arguments follow the constructor's parameter order. The trailing null fills the
        // marker parameter, and mask0 tells the constructor which arguments to replace with
        // defaults.
        return localConstructor.newInstance(
            imageTemplateId,
            categoryId,
            pageSize,
            isPosition,
            version,
            source,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody?,
    ) {
        // A null object is refused here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are passed on too, and whether they appear in the output depends on the
        // writer's serializeNulls setting.
        writer.name("image_template_id")
        nullableBigDecimalAdapter.toJson(writer, value_.imageTemplateId)
        writer.name("category_id")
        nullableBigDecimalAdapter.toJson(writer, value_.categoryId)
        writer.name("page_size")
        nullableIntAdapter.toJson(writer, value_.pageSize)
        writer.name("is_position")
        nullableBooleanAdapter.toJson(writer, value_.isPosition)
        writer.name("version")
        nullableBigDecimalAdapter.toJson(writer, value_.version)
        writer.name("source")
        nullableIntAdapter.toJson(writer, value_.source)
        writer.endObject()
    }

    /**
     * The capacity of 78 is the exact length of the text.
     */
    override fun toString(): String = buildString(78) { append("GeneratedJsonAdapter(Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody)") }
}
