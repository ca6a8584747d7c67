/*
 * Reads and writes Edith2RecommendRes as a JSON object. The snake_case keys recommend_title and
 * recommend_desc map to the camelCase properties, while templates keeps its name. Both string
 * fields share one String adapter and the array goes through its own, all obtained from Moshi once
 * at construction. fromJson tracks present keys in a mask and builds the object through the cached
 * synthetic constructor, and toJson writes all three keys in the same order.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

class Edith2RecommendResJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2RecommendRes>() {
    /**
     * Indices 0 to 2 follow this order and drive the when in fromJson.
     */
    private val options: Options =
        Options.of("recommend_title", "recommend_desc", "templates")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "recommendTitle")
    private val nullableArrayOfEdith2ConfiglistPhotoAlbumsAdapter: JsonAdapter<Array<Edith2ConfiglistPhotoAlbums>?> =
        moshi.adapter(
            Array<Edith2ConfiglistPhotoAlbums>::class.java,
            emptySet(),
            "templates"
        )

    @Volatile
    private var constructorRef: Constructor<Edith2RecommendRes>? = null

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("Edith2RecommendRes")
            append(')')
        }

    override fun fromJson(reader: JsonReader): Edith2RecommendRes {
        reader.beginObject()
        // A bit that stays set tells the synthetic constructor to use that parameter's default.
        var mask: Int = -1
        var recommendTitle: String? = null
        var recommendDesc: String? = null
        var templates: Array<Edith2ConfiglistPhotoAlbums>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    recommendTitle = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    recommendDesc = this.nullableStringAdapter.fromJson(reader)
                    // Missing keys keep their bit set: if only recommend_desc arrives, mask
                    // becomes -1 & ~2 = -3, and title and templates take their null defaults.
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    templates =
                        this.nullableArrayOfEdith2ConfiglistPhotoAlbumsAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Edith2RecommendRes> = this.constructorRef
            ?: Edith2RecommendRes::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Array<Edith2ConfiglistPhotoAlbums>::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and the mask tells the constructor which
        // of the three values to replace with defaults.
        return localConstructor.newInstance(recommendTitle, recommendDesc, templates, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Edith2RecommendRes?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its property is null, leaving null handling to the nested
        // adapters and the writer.
        writer.name("recommend_title")
        this.nullableStringAdapter.toJson(writer, value.recommendTitle)
        writer.name("recommend_desc")
        this.nullableStringAdapter.toJson(writer, value.recommendDesc)
        writer.name("templates")
        this.nullableArrayOfEdith2ConfiglistPhotoAlbumsAdapter.toJson(writer, value.templates)
        writer.endObject()
    }
}
