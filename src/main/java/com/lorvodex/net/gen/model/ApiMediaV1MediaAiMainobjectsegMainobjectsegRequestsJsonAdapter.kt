/*
 * Converts the id/requests object to and from JSON with Moshi. fromJson accepts names in any
 * order, matches each against options by index and hands the value to a nested adapter. It skips
 * unknown names and builds the object only after the closing brace. An explicit JSON null raises
 * unexpectedNull, and an absent key raises missingProperty. toJson always writes both names in
 * fixed order and rejects a null value.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests>() {

    /**
     * Positions here must match the branch numbers in fromJson; reordering them would send values
     * to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        
        "id", // index 0
        
        "requests" // index 1
        
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Types.arrayOf builds the array type so Moshi can find the element adapter for each request
     * entry.
     */
    private val arrayOfApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequestsAdapter: JsonAdapter<Array<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests>> =
        moshi.adapter(Types.arrayOf(ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests::class.java), emptySet(), "requests")

    override fun toString(): String = "GeneratedJsonAdapter(ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests)"

    override fun fromJson(reader: JsonReader): ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests {
        reader.beginObject()
        var id: String? = null
        var requests: Array<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests>? = null
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for a name not listed in options.
            when (reader.selectName(options)) {
                
                0 -> {
                    
                    id = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                
                1 -> {
                    
                    requests = this.arrayOfApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequestsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requests", "requests", reader)
                }
                
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A repeated key just overwrites the earlier value, so {"id":"a","id":"b"} yields id "b"
        // with no error.
        reader.endObject()
        return ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            requests = requests ?: throw Util.missingProperty("requests", "requests", reader)
        )
    }

    /**
     * A null value throws at once; callers that may pass null need the adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        
        
        writer.name("id")
        
        this.stringAdapter.toJson(writer, value.id)
        
        
        
        writer.name("requests")
        
        this.arrayOfApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequestsAdapter.toJson(writer, value.requests)
        
        writer.endObject()
        
    }
}
