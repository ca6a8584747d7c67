/*
 * Converts ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests to and from JSON with
 * Moshi. The constructor gets one nested adapter for each property type from the given Moshi
 * instance. fromJson streams the object's fields into locals and records in a bitmask which
 * optional ones appeared. It then builds the result either through the plain constructor or
 * through Kotlin's defaults constructor, which is found by reflection and cached. toJson writes
 * the four properties back in a fixed order, and id is the only property that must be present and
 * non-null.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequestsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests>() {
    /**
     * The position in this list is the index selectName returns, so the when branches in fromJson
     * must be renumbered if names are added or reordered.
     */
    private var options: JsonReader.Options = JsonReader.Options.of("id", "media", "medias", "feature")
    private var stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private var nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMediaAdapter: JsonAdapter<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia?> =
        moshi.adapter(ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia::class.java, emptySet(), "media")
    private var nullableArrayOfApiSnsV1MediaAiPhoto3dRequestsMediasAdapter: JsonAdapter<Array<ApiSnsV1MediaAiPhoto3dRequestsMedias>?> =
        moshi.adapter(Types.arrayOf(ApiSnsV1MediaAiPhoto3dRequestsMedias::class.java), emptySet(), "medias")
    private var nullableApiSnsV1MediaAiPhoto3dRequestsFeatureAdapter: JsonAdapter<ApiSnsV1MediaAiPhoto3dRequestsFeature?> =
        moshi.adapter(ApiSnsV1MediaAiPhoto3dRequestsFeature::class.java, emptySet(), "feature")
    /**
     * Looked up on the first decode that omits an optional key and reused afterwards; concurrent
     * first decodes may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests>? = null
    override fun toString(): String = buildString(81) { append("GeneratedJsonAdapter(ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests)") }

    override fun fromJson(reader: JsonReader): ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests {
        var id: String? = null
        var media: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia? = null
        var medias: Array<ApiSnsV1MediaAiPhoto3dRequestsMedias>? = null
        var feature: ApiSnsV1MediaAiPhoto3dRequestsFeature? = null
        // Each optional property read clears its bit; bits left set make the constructor use the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id fails at once here, while an absent id fails only after the
                // loop, as a missing property.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    media = nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMediaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    medias = nullableArrayOfApiSnsV1MediaAiPhoto3dRequestsMediasAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    feature = nullableApiSnsV1MediaAiPhoto3dRequestsFeatureAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown names are dropped together with their whole value, nested or not, so
                    // extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 0 belongs to id, which has no default, so it is never cleared and the check compares
        // against ~0xE, that is 0xFFFFFFF1. Example: {"id":"a","media":null} clears only bit 1,
        // giving 0xFFFFFFFD, so the defaults constructor runs and medias and feature take their
        // defaults.
        if (mask0 == 0xE.inv()) {
            return ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                media = media,
                medias = medias,
                feature = feature
            )
        }
        val localConstructor = constructorRef
            ?: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests::class.java.getDeclaredConstructor(
                String::class.java,
                ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia::class.java,
                Array<ApiSnsV1MediaAiPhoto3dRequestsMedias>::class.java,
                ApiSnsV1MediaAiPhoto3dRequestsFeature::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The trailing mask tells Kotlin which parameters take their default, and null fills the
        // marker parameter that only selects this synthetic constructor.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            media,
            medias,
            feature,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests?) {
        // Refuses a null value instead of writing JSON null; nullSafe() wraps the adapter to
        // handle that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property name is emitted whether or not its value is null; Moshi's writer drops a
        // name followed by null unless serializeNulls is on.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("media")
        nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMediaAdapter.toJson(writer, value_.media)
        writer.name("medias")
        nullableArrayOfApiSnsV1MediaAiPhoto3dRequestsMediasAdapter.toJson(writer, value_.medias)
        writer.name("feature")
        nullableApiSnsV1MediaAiPhoto3dRequestsFeatureAdapter.toJson(writer, value_.feature)
        writer.endObject()
    }
}
