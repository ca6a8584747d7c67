/*
 * Converts JarvisUseruserTaxonomy to and from a JSON object keyed author_taxonomy, user_id and
 * chapter_guide. toJson always writes all three keys in that order. fromJson accepts keys in any
 * order, skips unknown ones and clears one bit of a mask for each key it reads. The mask goes to
 * the class's default-argument constructor, which is looked up by reflection once and cached in
 * constructorRef, so keys missing from the JSON take the class's defaults.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JarvisUseruserTaxonomyJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisUseruserTaxonomy>() {
    private lateinit var options: JsonReader.Options

    private lateinit var nullableStringAdapter: JsonAdapter<String?>

    private lateinit var nullableBooleanAdapter: JsonAdapter<Boolean?>

    init {
        // Positions in this list are the indices 0 to 2 that the when in fromJson matches, so the
        // list and the branches must change together.
        options = JsonReader.Options.of("author_taxonomy", "user_id", "chapter_guide")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "authorTaxonomy")
        nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "chapterGuide")
    }

    /**
     * Volatile so that a constructor cached by one thread is seen by other threads instead of
     * being looked up again.
     */
    @Volatile
    private var constructorRef: Constructor<JarvisUseruserTaxonomy>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("JarvisUseruserTaxonomy").append(')')
    }

    override fun toJson(writer: JsonWriter, value: JarvisUseruserTaxonomy?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_taxonomy")
        nullableStringAdapter.toJson(writer, value.authorTaxonomy)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("chapter_guide")
        nullableBooleanAdapter.toJson(writer, value.chapterGuide)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): JarvisUseruserTaxonomy = reader.beginObject().run {
        var authorTaxonomy: String? = null
        var userId: String? = null
        var chapterGuide: Boolean? = null
        // A cleared bit marks a field read from JSON; set bits let the constructor use its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    authorTaxonomy = nullableStringAdapter.fromJson(reader)
                    // 4294967294 truncates to -2, which clears only bit 0; a JSON null also clears
                    // it, so an explicit null wins over the default.
                    mask0 = mask0 and 4294967294L.toInt()
                }

                1 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    // Input holding only user_id ends with a mask of -3, which leaves bits 0 and 2
                    // set, so those two fields get default values.
                    mask0 = mask0 and 4294967293L.toInt()
                }

                2 -> {
                    chapterGuide = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967291L.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<JarvisUseruserTaxonomy>? = constructorRef
                ?: JarvisUseruserTaxonomy::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // getDeclaredConstructor throws rather than returning null, so the !! cannot fail; the
        // final null fills the marker parameter.
        localConstructor!!.newInstance(
                authorTaxonomy,
                userId,
                chapterGuide,
                mask0,
                null
        )
    }
}
