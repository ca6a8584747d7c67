/*
 * Decodes and encodes ApiMediaV1MediaAiPassersegRequestsRequests with Moshi. Unlike the
 * Mainobjectseg entry, id is optional here, so all four properties carry a mask bit and no
 * property can raise a missing or null error. Single media objects and media arrays use adapters
 * Moshi supplies for ApiMediaV1MediaAiPassersegRequestsMedia, and feature uses its own adapter.
 * The decoded locals then reach either the plain constructor or the cached defaults constructor.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiMediaV1MediaAiPassersegRequestsRequestsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMediaV1MediaAiPassersegRequestsRequests>() {
    private var options: JsonReader.Options = JsonReader.Options.of("id", "media", "medias", "feature")
    /**
     * Nullable, so a JSON null for id is accepted and stored as null.
     */
    private var nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private var nullableApiMediaV1MediaAiPassersegRequestsMediaAdapter: JsonAdapter<ApiMediaV1MediaAiPassersegRequestsMedia?> =
        moshi.adapter(ApiMediaV1MediaAiPassersegRequestsMedia::class.java, emptySet(), "media")
    /**
     * Moshi builds this adapter from the array type that Types.arrayOf forms from the element
     * class.
     */
    private var nullableArrayOfApiMediaV1MediaAiPassersegRequestsMediaAdapter: JsonAdapter<Array<ApiMediaV1MediaAiPassersegRequestsMedia>?> =
        moshi.adapter(Types.arrayOf(ApiMediaV1MediaAiPassersegRequestsMedia::class.java), emptySet(), "medias")
    private var nullableApiSnsV1MediaAiPhoto3dRequestsFeatureAdapter: JsonAdapter<ApiSnsV1MediaAiPhoto3dRequestsFeature?> =
        moshi.adapter(ApiSnsV1MediaAiPhoto3dRequestsFeature::class.java, emptySet(), "feature")
    @Volatile
    private var constructorRef: Constructor<ApiMediaV1MediaAiPassersegRequestsRequests>? = null
    override fun toString(): String = buildString(64) { append("GeneratedJsonAdapter(ApiMediaV1MediaAiPassersegRequestsRequests)") }

    override fun fromJson(reader: JsonReader): ApiMediaV1MediaAiPassersegRequestsRequests {
        var id: String? = null
        var media: ApiMediaV1MediaAiPassersegRequestsMedia? = null
        var medias: Array<ApiMediaV1MediaAiPassersegRequestsMedia>? = null
        var feature: ApiSnsV1MediaAiPhoto3dRequestsFeature? = null
        // Each property read clears its bit; bits left set make the constructor use the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still clears the bit, so it counts as present; with a null
                    // default the outcome matches an absent key.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    media = nullableApiMediaV1MediaAiPassersegRequestsMediaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    medias = nullableArrayOfApiMediaV1MediaAiPassersegRequestsMediaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    feature = nullableApiSnsV1MediaAiPhoto3dRequestsFeatureAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"x","media":{}} clears bits 0 and 1, giving 0xFFFFFFFC rather than ~0xF
        // (0xFFFFFFF0), so the defaults constructor fills medias and feature.
        if (mask0 == 0xF.inv()) {
            return ApiMediaV1MediaAiPassersegRequestsRequests(
                id = id,
                media = media,
                medias = medias,
                feature = feature
            )
        }
        // Cached after the first lookup, so later objects with missing keys skip the reflection.
        val localConstructor = constructorRef
            ?: ApiMediaV1MediaAiPassersegRequestsRequests::class.java.getDeclaredConstructor(
                String::class.java,
                ApiMediaV1MediaAiPassersegRequestsMedia::class.java,
                Array<ApiMediaV1MediaAiPassersegRequestsMedia>::class.java,
                ApiSnsV1MediaAiPhoto3dRequestsFeature::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // mask0 tells the synthetic constructor which arguments to replace with defaults, so the
        // nulls passed in those positions are ignored.
        return localConstructor.newInstance(id, media, medias, feature, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ApiMediaV1MediaAiPassersegRequestsRequests?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always contains the four names in options order, whichever keys the decoded input
        // had.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("media")
        nullableApiMediaV1MediaAiPassersegRequestsMediaAdapter.toJson(writer, value_.media)
        writer.name("medias")
        nullableArrayOfApiMediaV1MediaAiPassersegRequestsMediaAdapter.toJson(writer, value_.medias)
        writer.name("feature")
        nullableApiSnsV1MediaAiPhoto3dRequestsFeatureAdapter.toJson(writer, value_.feature)
        writer.endObject()
    }
}
