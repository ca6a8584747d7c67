/*
 * Reads and writes the single-member request body with Moshi, handing the nested "requests" object
 * to an adapter obtained from the Moshi instance at construction. fromJson walks the object, keeps
 * only the "requests" member and rejects it when it is null or absent, while toJson always writes
 * exactly that one member.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Edith2ApiSnsV1MediaAiPhoto3dPostRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody>() {
    /**
     * selectName returns 0 for "requests" and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "requests",
        )

    private val apiSnsV1MediaAiPhoto3dRequestsAdapter: JsonAdapter<ApiSnsV1MediaAiPhoto3dRequests> =
        moshi.adapter(ApiSnsV1MediaAiPhoto3dRequests::class.java, emptySet(), "requests")

    override fun fromJson(reader: JsonReader): Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody {
        var requests: ApiSnsV1MediaAiPhoto3dRequests? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, and a repeated key overwrites the earlier
                // value.
                0 ->
                    requests =
                        apiSnsV1MediaAiPhoto3dRequestsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "requests",
                                "requests",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched name and skipValue
                    // consumes its whole value, nested or not.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // requests is still null here only when the key never appeared, which is reported as a
        // missing property.
        return Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody(
            requests =
                requests
                    ?: throw Util.missingProperty(
                        "requests",
                        "requests",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requests")
        apiSnsV1MediaAiPhoto3dRequestsAdapter.toJson(writer, value_.requests)
        writer.endObject()
    }

    /**
     * The capacity of 65 equals the length of the appended text.
     */
    override fun toString(): String = buildString(65) { append("GeneratedJsonAdapter(Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody)") }
}
