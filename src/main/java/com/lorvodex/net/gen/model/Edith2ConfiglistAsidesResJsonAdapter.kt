/*
 * Converts Edith2ConfiglistAsidesRes to and from a JSON object whose only known key is asides. The
 * value is a JSON array that the delegate adapter turns into Array<Edith2ConfiglistAside>. That
 * delegate reaches each element through the adapter Moshi resolves for Edith2ConfiglistAside.
 * fromJson records whether asides appeared, using bit 0 of mask0. It then chooses between the
 * primary constructor and a cached reflected constructor.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2ConfiglistAsidesResJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Edith2ConfiglistAsidesRes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("asides")

    /**
     * Moshi resolves this from the array type, so each element is read and written through the
     * adapter it finds for Edith2ConfiglistAside.
     */
    private val nullableArrayOfEdith2ConfiglistAsideAdapter:
        JsonAdapter<Array<Edith2ConfiglistAside>?> =
        moshi.adapter(
            Types.arrayOf(Edith2ConfiglistAside::class.java),
            emptySet(),
            "asides",
        )

    /**
     * Cached after the first lookup. Volatile so that other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistAsidesRes>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistAsidesRes)"

    override fun fromJson(reader: JsonReader): Edith2ConfiglistAsidesRes {
        var asides: Array<Edith2ConfiglistAside>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    asides = nullableArrayOfEdith2ConfiglistAsideAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 shl 1 is -2, reached only after asides has been read. An empty object {} leaves mask0
        // at -1 and uses the reflective constructor.
        if (mask0 == -1 shl 1) {
            return Edith2ConfiglistAsidesRes(asides = asides)
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor = constructorRef
            ?: Edith2ConfiglistAsidesRes::class.java.getDeclaredConstructor(
                Array<Edith2ConfiglistAside>::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The still-set bit 0 tells the constructor to use the declared default for asides.
        return localConstructor.newInstance(asides, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Edith2ConfiglistAsidesRes?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("asides")
        nullableArrayOfEdith2ConfiglistAsideAdapter.toJson(writer, value.asides)
        writer.endObject()
    }
}
