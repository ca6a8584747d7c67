/*
 * Converts the cloud-object-exist request body to and from JSON under the single name
 * cloudObjects. The one property has no default, so fromJson calls the primary constructor
 * directly instead of a reflective one. It rejects both an explicit null and an absent name.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class Edith2ApiUploaderCloudobjectexistPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ApiUploaderCloudobjectexistPostRequestBody>() {
    private var options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("cloudObjects")

    private var arrayOfEdith2cloudObjectAdapter: JsonAdapter<Array<Edith2cloudObject>> = moshi.adapter(kotlin.Array<Edith2cloudObject>::class.java, emptySet(), "cloudObjects")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): Edith2ApiUploaderCloudobjectexistPostRequestBody {
        reader.a()
        var cloudObjects: Array<Edith2cloudObject>? = null
        while (reader.hasNext()) {
            when (reader.k(options)) {
                0 -> {
                    cloudObjects = arrayOfEdith2cloudObjectAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once. If the name appears twice, the
                    // later value replaces the earlier one.
                    if (cloudObjects == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("cloudObjects", "cloudObjects", reader)
}
}
                -1 -> {
                    reader.l()
                    reader.m()
}

}
}
        reader.g()
        // Reaching the end without ever seeing cloudObjects leaves the local null, which throws
        // missingProperty instead of building an object.
        return Edith2ApiUploaderCloudobjectexistPostRequestBody(cloudObjects = cloudObjects ?: 
            throw com.squareup.moshi.internal.Util.missingProperty("cloudObjects", "cloudObjects", reader)
)
}
override fun toJson(writer: com.squareup.moshi.JsonWriter, value: Edith2ApiUploaderCloudobjectexistPostRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.a()
        writer.i("cloudObjects")
arrayOfEdith2cloudObjectAdapter.toJson(writer, value.cloudObjects)
writer.h()
}

    
     override fun toString(): kotlin.String {
        return "GeneratedJsonAdapter(" + "Edith2ApiUploaderCloudobjectexistPostRequestBody" + ")"
    }
}
