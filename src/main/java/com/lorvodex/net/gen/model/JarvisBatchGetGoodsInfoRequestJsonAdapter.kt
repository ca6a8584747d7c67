/*
 * Moshi adapter that reads and writes JarvisBatchGetGoodsInfoRequest's single array under the
 * good_ids key. Reading follows the same pattern as JarvisBaseUserResponseJsonAdapter: it matches
 * the key, decodes the value through a shared array adapter and clears bit 0 of the mask. It then
 * builds the object through a constructor found by reflection and cached after the first lookup.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class JarvisBatchGetGoodsInfoRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<JarvisBatchGetGoodsInfoRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("good_ids")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> = moshi.adapter<Array<String>?>(Array<String>::class.java, emptySet(), "goodIds")

    @Volatile
    private var constructorRef: Constructor<JarvisBatchGetGoodsInfoRequest>? = null

    override fun toString(): String {
        return StringBuilder(52).run {
            append("GeneratedJsonAdapter(JarvisBatchGetGoodsInfoRequest)")
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): JarvisBatchGetGoodsInfoRequest {
        // A cleared bit marks a property read from JSON; set bits take the constructor default
        var mask = 0xffffffff.toInt()
        return run {
            var goodIds: Array<String>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Index 0 is good_ids; any other key returns -1 and is skipped with its value.
                when (reader.selectName(this.options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        goodIds = this.nullableArrayOfStringAdapter.fromJson(reader)
                        // If good_ids never appears the mask stays 0xffffffff and the null default
                        // is used; an explicit JSON null gives null as well.
                        mask = mask and 0xfffffffe.toInt()
                    }
                }
            }
            reader.endObject()
            // Looks up the constructor taking one array, the int mask and the marker, once, then
            // reuses it.
            val localConstructor = constructorRef
                    ?: JarvisBatchGetGoodsInfoRequest::class.java.getDeclaredConstructor(Array<String>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(goodIds, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: JarvisBatchGetGoodsInfoRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written, so a null goodIds goes to the nullable adapter instead of
        // being omitted here.
        writer.name("good_ids")
        this.nullableArrayOfStringAdapter.toJson(writer, value.goodIds)
        writer.endObject()
    }
}
