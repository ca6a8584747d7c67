/*
 * Reads and writes ApiMediaV1MediaAiPassersegRequests as a JSON object through Moshi. Both
 * properties are required and have no defaults. fromJson therefore collects them into nullable
 * locals and calls the constructor directly, with no bitmask or reflective path. The requests
 * array goes through an array adapter obtained from Moshi for the entry type.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiMediaV1MediaAiPassersegRequestsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMediaV1MediaAiPassersegRequests>() {
    /**
     * selectName returns 0 for id and 1 for requests, matching the branches below.
     */
    private var options: JsonReader.Options = JsonReader.Options.of("id", "requests")
    private var stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private var arrayOfApiMediaV1MediaAiPassersegRequestsRequestsAdapter: JsonAdapter<Array<ApiMediaV1MediaAiPassersegRequestsRequests>> =
        moshi.adapter(Types.arrayOf(ApiMediaV1MediaAiPassersegRequestsRequests::class.java), emptySet(), "requests")
    override fun toString(): String = buildString(56) { append("GeneratedJsonAdapter(ApiMediaV1MediaAiPassersegRequests)") }

    override fun fromJson(reader: JsonReader): ApiMediaV1MediaAiPassersegRequests {
        var id: String? = null
        var requests: Array<ApiMediaV1MediaAiPassersegRequestsRequests>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> requests = arrayOfApiMediaV1MediaAiPassersegRequestsRequestsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requests", "requests", reader)
                -1 -> {
                    // Unknown fields are skipped along with their values, so a payload with extra
                    // keys still decodes.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and fails here as missing, naming the
        // property; an explicit JSON null has already failed inside the loop.
        return ApiMediaV1MediaAiPassersegRequests(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            requests = requests ?: throw Util.missingProperty("requests", "requests", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiMediaV1MediaAiPassersegRequests?) {
        // Throws for a null value rather than writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("requests")
        arrayOfApiMediaV1MediaAiPassersegRequestsRequestsAdapter.toJson(writer, value_.requests)
        writer.endObject()
    }
}
