/*
 * Converts JarvisCapaGenerateOneKeyStyleResponse to and from a JSON object whose one known key,
 * styles, holds an array of JarvisCapaOneKeyStyleDTO. Each element is handled by Moshi's adapter
 * for that type, and other keys are skipped on read. The response is then built through its cached
 * default-argument constructor.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JarvisCapaGenerateOneKeyStyleResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisCapaGenerateOneKeyStyleResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("styles")

    private val nullableArrayOfJarvisCapaOneKeyStyleDTOAdapter:
            JsonAdapter<Array<JarvisCapaOneKeyStyleDTO>?> = moshi.adapter(Types.arrayOf(JarvisCapaOneKeyStyleDTO::class.java),
            emptySet(), "styles")

    @Volatile
    private var constructorRef: Constructor<JarvisCapaGenerateOneKeyStyleResponse>? = null

    override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("JarvisCapaGenerateOneKeyStyleResponse").append(')')
            }

    override fun fromJson(reader: JsonReader): JarvisCapaGenerateOneKeyStyleResponse? {
        var styles: Array<JarvisCapaOneKeyStyleDTO>? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor's defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    styles = nullableArrayOfJarvisCapaOneKeyStyleDTOAdapter.fromJson(reader)
                    // Bit 0 is the only bit that can change: a body with styles gives mask
                    // 0xfffffffe, while an empty object {} leaves -1 and the default null.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor that takes the array, the Int mask and the marker, and caches
        // it for later calls.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<JarvisCapaGenerateOneKeyStyleResponse> =
                this.constructorRef ?:
                JarvisCapaGenerateOneKeyStyleResponse::class.java.getDeclaredConstructor(Array<JarvisCapaOneKeyStyleDTO>::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(styles, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: JarvisCapaGenerateOneKeyStyleResponse?) {
        // Callers that need a JSON null for a missing response must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("styles")
        // A null styles array is still named; whether it appears in the output depends on the
        // writer's serializeNulls setting.
        nullableArrayOfJarvisCapaOneKeyStyleDTOAdapter.toJson(writer, value.styles)
        writer.endObject()
    }
}
