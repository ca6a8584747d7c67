/*
 * Converts the topic-suggestion request body to and from JSON with Moshi, mapping the Kotlin name
 * fileIds to the JSON name file_ids. Reading fills three locals through one shared nullable string
 * adapter and an array adapter, and records in a bit mask which names appeared. It then builds the
 * object through Kotlin's synthetic defaults constructor, which is found by reflection once and
 * cached. Writing emits all three names every time, nulls included.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody>() {
    private var options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("title","desc","file_ids")

    private var nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "title")
private var nullableArrayOfStringAdapter: JsonAdapter<Array<kotlin.String>?> = moshi.adapter(kotlin.Array<kotlin.String>::class.java, emptySet(), "fileIds")

    @Volatile
    private var constructorRef: Constructor<Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody>? = null
override fun fromJson(reader: com.squareup.moshi.JsonReader): Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody {
        reader.a()
        var title: kotlin.String? = null
        var desc: kotlin.String? = null
        var fileIds: Array<kotlin.String>? = null
        // Each cleared bit marks a property read from JSON; set bits take the constructor default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.k(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Bit 0 belongs to title, the first constructor parameter. desc clears bit 1
                    // and fileIds clears bit 2, so a body with only title and file_ids ends with
                    // mask0 at 0xfffffffa, which is -6.
                    mask0 = mask0 and 0xfffffffe.toInt()
}
                1 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
}
                2 -> {
                    fileIds = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
}
                -1 -> {
                    reader.l()
                    reader.m()
}

}
}
        reader.g()
        // Looked up on first use and kept in the volatile field. The parameter list is the three
        // properties plus the Int mask and the marker type that Kotlin adds to constructors with
        // defaults.
        val localConstructor: Constructor<Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody> = this.constructorRef  ?: 
            Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody::class.java.getDeclaredConstructor(kotlin.String::class.java,kotlin.String::class.java,kotlin.Array<kotlin.String>::class.java,kotlin.Int::class.javaPrimitiveType,com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The marker argument is null. A set mask bit makes the constructor use the default null,
        // so a missing name and an explicit JSON null give the same result.
        return localConstructor.newInstance(title,desc,fileIds,mask0,null)
}
override fun toJson(writer: com.squareup.moshi.JsonWriter, value: Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.a()
        writer.i("title")
nullableStringAdapter.toJson(writer, value.title)
writer.i("desc")
nullableStringAdapter.toJson(writer, value.desc)
writer.i("file_ids")
nullableArrayOfStringAdapter.toJson(writer, value.fileIds)
writer.h()
}

    
     override fun toString(): kotlin.String {
        return "GeneratedJsonAdapter(" + "Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody" + ")"
    }
}
