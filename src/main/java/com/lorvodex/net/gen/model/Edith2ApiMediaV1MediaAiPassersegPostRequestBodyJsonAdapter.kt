/*
 * Converts Edith2ApiMediaV1MediaAiPassersegPostRequestBody to and from a JSON object whose only
 * known key is "requests". Reading skips unknown keys, fills a local variable, and tracks which
 * keys appeared in a bit mask. It then calls the class's default-argument constructor through a
 * reflective handle that is cached after first use. Writing emits "requests" through the same
 * nested adapter that reading uses.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2ApiMediaV1MediaAiPassersegPostRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ApiMediaV1MediaAiPassersegPostRequestBody>() {

    /**
     * The index of each name here must match the case numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requests")

    private val nullableApiMediaV1MediaAiPassersegRequestsAdapter: JsonAdapter<ApiMediaV1MediaAiPassersegRequests?> =
            moshi.adapter(ApiMediaV1MediaAiPassersegRequests::class.java, emptySet(), "requests")

    @Volatile
    private var constructorRef: Constructor<Edith2ApiMediaV1MediaAiPassersegPostRequestBody>? = null

    override fun toString(): String = buildString(69) { append("GeneratedJsonAdapter(Edith2ApiMediaV1MediaAiPassersegPostRequestBody)") }

    override fun fromJson(reader: JsonReader): Edith2ApiMediaV1MediaAiPassersegPostRequestBody {
        reader.beginObject()
        var requests: ApiMediaV1MediaAiPassersegRequests? = null
        // A set bit means "use the default", so -1 starts with the single property treated as
        // missing.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requests = nullableApiMediaV1MediaAiPassersegRequestsAdapter.fromJson(reader)
                    // Example: if "requests" is present, -1 and 0xfffffffe gives -2, so the
                    // constructor takes the read value. If the key is absent, the mask stays -1
                    // and requests falls back to its default, null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup matches the parameters (ApiMediaV1MediaAiPassersegRequests, int, marker),
        // which is the shape of the default-argument constructor. The result is cached so later
        // calls skip reflection.
        val localConstructor: Constructor<Edith2ApiMediaV1MediaAiPassersegPostRequestBody> =
                constructorRef ?:
                Edith2ApiMediaV1MediaAiPassersegPostRequestBody::class.java.getDeclaredConstructor(ApiMediaV1MediaAiPassersegRequests::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
                requests,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Edith2ApiMediaV1MediaAiPassersegPostRequestBody?) {
        // Writing a null top-level value is rejected here; nullSafe() is the way to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requests")
        // A null requests value is handed to the nested adapter like any other value. Whether the
        // key then appears in the output depends on the writer's null-serialization setting.
        nullableApiMediaV1MediaAiPassersegRequestsAdapter.toJson(writer, value.requests)
        writer.endObject()
    }
}
