/*
 * Converts Edith2CapaTabDto to and from a JSON object with the keys tab and text. fromJson reads
 * the object once. It matches each key by its index in options, stores the value in a local and
 * clears that key's bit in mask0, and it skips unknown keys. It then builds the DTO through the
 * primary constructor when both keys were seen, or otherwise through a default-aware constructor
 * that it finds by reflection and caches in constructorRef. toJson writes both keys in a fixed
 * order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2CapaTabDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Edith2CapaTabDto>() {
    /**
     * Index 0 is tab and index 1 is text. selectName returns these indices, so they must match the
     * when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tab", "text")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "tab",
        )

    /**
     * Volatile, so a constructor found by one thread is visible to the others. Threads that make
     * the first call at the same time may each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2CapaTabDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Edith2CapaTabDto)"

    override fun fromJson(reader: JsonReader): Edith2CapaTabDto {
        var tab: String? = null
        var text: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tab = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With two properties the target is -1 shl 2 = -4. JSON holding only tab leaves mask0 at
        // -2 and falls through, and {} leaves it at -1.
        if (mask0 == -1 shl 2) {
            return Edith2CapaTabDto(tab = tab, text = text)
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor = constructorRef
            ?: Edith2CapaTabDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        return localConstructor.newInstance(tab, text, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Edith2CapaTabDto?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tab")
        nullableStringAdapter.toJson(writer, value.tab)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
