/*
 * Converts Edith2MainObjectSegValue to and from a JSON object with keys status, media, medias and
 * feature. Nested objects and the medias array are handed to adapters obtained from the same Moshi
 * instance, so each medias element goes through the Moshi adapter for Edith2MainObjectSegMedias.
 * Reading follows the same loop as the sibling adapters: match the key, decode it, clear that
 * key's mask bit, then construct the object reflectively with the mask. Writing emits the four
 * keys in table order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class Edith2MainObjectSegValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Edith2MainObjectSegValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "media",
        "medias",
        "feature"
    )

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "status")
    private val nullableEdith2MainObjectSegMediaAdapter: JsonAdapter<Edith2MainObjectSegMedia?> =
        moshi.adapter(Edith2MainObjectSegMedia::class.java, emptySet(), "media")
    /**
     * Decodes a JSON array into Array<Edith2MainObjectSegMedias>, reading each element through the
     * element type's adapter.
     */
    private val nullableArrayOfEdith2MainObjectSegMediasAdapter:
            JsonAdapter<Array<Edith2MainObjectSegMedias>?> =
            moshi.adapter(Array<Edith2MainObjectSegMedias>::class.java, emptySet(), "medias")
    private val nullableEdith2MainObjectSegFeatureAdapter: JsonAdapter<Edith2MainObjectSegFeature?>
            = moshi.adapter(Edith2MainObjectSegFeature::class.java, emptySet(), "feature")

    /**
     * Constructor cache shared by all fromJson calls on this adapter and filled on the first read.
     */
    @Volatile
    private
    var constructorRef: Constructor<Edith2MainObjectSegValue>? = null

    /**
     * 46 = 21 for the prefix + 24 for the name + 1 for the parenthesis, one less than in the
     * sibling adapters.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("Edith2MainObjectSegValue").append(')')
        }

    override fun fromJson(reader: JsonReader): Edith2MainObjectSegValue {
        // Bits 0 to 3 stand for status, media, medias and feature, and a key absent from the body
        // keeps its bit set. For example, a body with just status yields 0xfffffffe, and the other
        // three fields take their defaults.
        var mask0 = 0xffffffff.toInt()
        var status: BigDecimal? = null
        var media: Edith2MainObjectSegMedia? = null
        var medias: Array<Edith2MainObjectSegMedias>? = null
        var feature: Edith2MainObjectSegFeature? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                 0 -> {
                    status = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                 1 -> {
                    media = nullableEdith2MainObjectSegMediaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                 2 -> {
                    medias = nullableArrayOfEdith2MainObjectSegMediasAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                 3 -> {
                    feature = nullableEdith2MainObjectSegFeatureAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        // endObject needs the loop to have consumed every pair, which the -1 branch ensures for
        // keys outside the table.
        reader.endObject()
        val localConstructor: Constructor<Edith2MainObjectSegValue>? = constructorRef
            ?: Edith2MainObjectSegValue::class.java.getDeclaredConstructor(
                BigDecimal::class.java, Edith2MainObjectSegMedia::class.java,
                Array<Edith2MainObjectSegMedias>::class.java,
                Edith2MainObjectSegFeature::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        val instance = localConstructor!!.newInstance(
            status,
            media,
            medias,
            feature,
            mask0,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: Edith2MainObjectSegValue?) {
        if (value == null) {
            // A null top-level value is refused, while null properties are passed on to the
            // nullable nested adapters.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        nullableBigDecimalAdapter.toJson(writer, value.status)
        writer.name("media")
        nullableEdith2MainObjectSegMediaAdapter.toJson(writer, value.media)
        writer.name("medias")
        nullableArrayOfEdith2MainObjectSegMediasAdapter.toJson(writer, value.medias)
        writer.name("feature")
        nullableEdith2MainObjectSegFeatureAdapter.toJson(writer, value.feature)
        writer.endObject()
    }
}
