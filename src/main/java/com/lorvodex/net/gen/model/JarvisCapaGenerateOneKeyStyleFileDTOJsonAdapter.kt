/*
 * Maps JarvisCapaGenerateOneKeyStyleFileDTO to and from a JSON object keyed file_id, index, type
 * and duration. fromJson collects values in any key order and notes in a bitmask which keys
 * appeared. It then calls the DTO's default-argument constructor, which is found by reflection
 * once and cached in constructorRef. toJson emits all four keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JarvisCapaGenerateOneKeyStyleFileDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisCapaGenerateOneKeyStyleFileDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file_id", "index", "type",
            "duration")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "fileId")

    /**
     * One Int adapter reads and writes index, type and duration alike.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "index")

    @Volatile
    private var constructorRef: Constructor<JarvisCapaGenerateOneKeyStyleFileDTO>? = null

    override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("JarvisCapaGenerateOneKeyStyleFileDTO").append(')') }

    override fun fromJson(reader: JsonReader): JarvisCapaGenerateOneKeyStyleFileDTO? {
        var fileId: String? = null
        var index: Int? = null
        var type: Int? = null
        var duration: Int? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor's defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fileId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    index = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // Example: {"file_id":"a","type":2} clears bits 0 and 2, leaving 0xfffffffa,
                    // so index and duration keep their null defaults.
                    duration = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Parameter types are the four properties in declaration order, then the Int mask and the
        // marker type; changing the DTO's properties means changing this list.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<JarvisCapaGenerateOneKeyStyleFileDTO> = this.constructorRef ?:
                JarvisCapaGenerateOneKeyStyleFileDTO::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        return localConstructor.newInstance(fileId, index, type, duration, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: JarvisCapaGenerateOneKeyStyleFileDTO?) {
        // Writing a null value needs this adapter wrapped by nullSafe(); here it fails fast
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_id")
        // Null properties are still named; whether the pair appears in the output depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.fileId)
        writer.name("index")
        nullableIntAdapter.toJson(writer, value.index)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value.duration)
        writer.endObject()
    }
}
