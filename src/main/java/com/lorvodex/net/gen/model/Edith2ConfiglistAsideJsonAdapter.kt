/*
 * Converts Edith2ConfiglistAside to and from a JSON object with the keys speaker, profile,
 * frontend, backend and topics. Four String fields share one delegate adapter. topics goes through
 * an array adapter, which hands each element to whatever adapter Moshi resolves for
 * Edith2ConfiglistTopicInfo. fromJson tracks the keys it has seen in mask0. It uses the primary
 * constructor only when all five keys were seen, and otherwise a cached reflected constructor.
 * toJson writes the five keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2ConfiglistAsideJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Edith2ConfiglistAside>() {
    /**
     * Indices 0 to 4 follow this order and decide which mask0 bit each key clears. frontend and
     * backend sit at 2 and 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "speaker",
            "profile",
            "frontend",
            "backend",
            "topics",
        )

    /**
     * One instance is shared by speaker, profile, frontend and backend. The name "speaker" only
     * labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "speaker",
        )

    /**
     * Types.arrayOf builds a Java array type, so Moshi returns an adapter that reads a JSON array
     * into Array<Edith2ConfiglistTopicInfo>.
     */
    private val nullableArrayOfEdith2ConfiglistTopicInfoAdapter:
        JsonAdapter<Array<Edith2ConfiglistTopicInfo>?> =
        moshi.adapter(
            Types.arrayOf(Edith2ConfiglistTopicInfo::class.java),
            emptySet(),
            "topics",
        )

    /**
     * Filled on the first call that needs the reflective path and reused afterwards. Concurrent
     * first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistAside>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistAside)"

    override fun fromJson(reader: JsonReader): Edith2ConfiglistAside {
        var speaker: String? = null
        var profile: String? = null
        var frontend: String? = null
        var backend: String? = null
        var topics: Array<Edith2ConfiglistTopicInfo>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    speaker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    profile = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    frontend = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    backend = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    // The whole array comes back from the delegate. When the topics key is absent,
                    // topics stays null and bit 4 stays set.
                    topics = nullableArrayOfEdith2ConfiglistTopicInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 shl 5 is -32, which has bits 0 to 4 clear, one for each key from speaker to topics.
        // JSON with speaker and topics only gives -18 and falls through.
        if (mask0 == -1 shl 5) {
            return Edith2ConfiglistAside(
                speaker = speaker,
                profile = profile,
                frontend = frontend,
                backend = backend,
                topics = topics,
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor = constructorRef
            ?: Edith2ConfiglistAside::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Array<Edith2ConfiglistTopicInfo>::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The five values are passed in declaration order, followed by mask0 and a null marker, to
        // match the parameter list looked up above.
        return localConstructor.newInstance(speaker, profile, frontend, backend, topics, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Edith2ConfiglistAside?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("speaker")
        nullableStringAdapter.toJson(writer, value.speaker)
        writer.name("profile")
        nullableStringAdapter.toJson(writer, value.profile)
        writer.name("frontend")
        nullableStringAdapter.toJson(writer, value.frontend)
        writer.name("backend")
        nullableStringAdapter.toJson(writer, value.backend)
        writer.name("topics")
        // An absent or null topics is passed to the array delegate as null.
        nullableArrayOfEdith2ConfiglistTopicInfoAdapter.toJson(writer, value.topics)
        writer.endObject()
    }
}
