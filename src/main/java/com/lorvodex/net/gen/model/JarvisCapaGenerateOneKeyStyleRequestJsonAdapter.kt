/*
 * Reads and writes JarvisCapaGenerateOneKeyStyleRequest as a JSON object with highlight_strategy
 * and file_infos keys. Each file_infos element goes through the adapter Moshi supplies for
 * JarvisCapaGenerateOneKeyStyleFileDTO. fromJson notes in a bitmask which keys were present and
 * builds the request through its cached default-argument constructor. toJson writes both keys.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JarvisCapaGenerateOneKeyStyleRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisCapaGenerateOneKeyStyleRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("highlight_strategy",
            "file_infos")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "highlightStrategy")

    /**
     * Built from Types.arrayOf, so Moshi returns an array adapter that hands each element to the
     * DTO adapter; an empty JSON array gives an empty Kotlin array.
     */
    private val nullableArrayOfJarvisCapaGenerateOneKeyStyleFileDTOAdapter:
            JsonAdapter<Array<JarvisCapaGenerateOneKeyStyleFileDTO>?> =
            moshi.adapter(Types.arrayOf(JarvisCapaGenerateOneKeyStyleFileDTO::class.java),
            emptySet(), "fileInfos")

    /**
     * Volatile publication lets any thread reuse the constructor once it is found; a race only
     * repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<JarvisCapaGenerateOneKeyStyleRequest>? = null

    override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("JarvisCapaGenerateOneKeyStyleRequest").append(')')
            }

    override fun fromJson(reader: JsonReader): JarvisCapaGenerateOneKeyStyleRequest? {
        var highlightStrategy: Int? = null
        var fileInfos: Array<JarvisCapaGenerateOneKeyStyleFileDTO>? = null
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
                    highlightStrategy = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    fileInfos =
                            nullableArrayOfJarvisCapaGenerateOneKeyStyleFileDTOAdapter.fromJson(reader)
                    // Example: {"file_infos":[]} clears bit 1 only, leaving mask 0xfffffffd, so
                    // highlightStrategy keeps its null default and fileInfos is an empty array.
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter list mirrors the two properties, then the mask Int and the marker type,
        // and must follow the data class's declaration order.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<JarvisCapaGenerateOneKeyStyleRequest> = this.constructorRef
                ?: JarvisCapaGenerateOneKeyStyleRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Array<JarvisCapaGenerateOneKeyStyleFileDTO>::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also
                { this.constructorRef = it }
        return localConstructor.newInstance(highlightStrategy, fileInfos, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: JarvisCapaGenerateOneKeyStyleRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("highlight_strategy")
        nullableIntAdapter.toJson(writer, value.highlightStrategy)
        writer.name("file_infos")
        nullableArrayOfJarvisCapaGenerateOneKeyStyleFileDTOAdapter.toJson(writer, value.fileInfos)
        writer.endObject()
    }
}
