/*
 * Converts Edith2PasserMediaValue to and from a JSON object by handing each of its four keys to a
 * nested adapter obtained from Moshi at construction. Reading walks the object once and records in
 * a bit mask which keys were present. It then builds the instance through the data class's
 * synthetic default-argument constructor, which is looked up by reflection on first use and
 * cached. Writing always emits all four keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

class Edith2PasserMediaValueJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2PasserMediaValue>() {
    /**
     * Key order here fixes the indices selectName returns, so the when branches in fromJson must
     * stay aligned with it.
     */
    private val options: Options =
        Options.of("status", "media", "medias", "feature")
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "status")
    private val nullableEdith2PasserMediaMediaAdapter: JsonAdapter<Edith2PasserMediaMedia?> =
        moshi.adapter(
            Edith2PasserMediaMedia::class.java,
            emptySet(),
            "media"
        )
    private val nullableArrayOfEdith2PasserMediaMediasAdapter: JsonAdapter<Array<Edith2PasserMediaMedias>?> =
        moshi.adapter(
            Array<Edith2PasserMediaMedias>::class.java,
            emptySet(),
            "medias"
        )
    private val nullableEdith2PasserMediaFeatureAdapter: JsonAdapter<Edith2PasserMediaFeature?> =
        moshi.adapter(
            Edith2PasserMediaFeature::class.java,
            emptySet(),
            "feature"
        )

    /**
     * Filled lazily by the first fromJson; two threads may both do the lookup, and either stored
     * result is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2PasserMediaValue>? = null

    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(")
            append("Edith2PasserMediaValue")
            append(')')
        }

    override fun fromJson(reader: JsonReader): Edith2PasserMediaValue {
        reader.beginObject()
        // A bit that stays set tells the synthetic constructor to use that parameter's default.
        var mask: Int = -1
        var status: BigDecimal? = null
        var media: Edith2PasserMediaMedia? = null
        var medias: Array<Edith2PasserMediaMedias>? = null
        var feature: Edith2PasserMediaFeature? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options are skipped along with their whole value, so unknown
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = this.nullableBigDecimalAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the field is set to null
                    // rather than defaulted, and a repeated key overwrites the earlier value.
                    // Reading only status and medias gives mask -1 & ~1 & ~4 = -6.
                    mask = mask and 1.inv()
                }
                1 -> {
                    media = this.nullableEdith2PasserMediaMediaAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    medias = this.nullableArrayOfEdith2PasserMediaMediasAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    feature = this.nullableEdith2PasserMediaFeatureAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // Parameter types must match the primary constructor in order, followed by the Int mask
        // and the marker type, or the lookup throws NoSuchMethodException.
        val localConstructor: Constructor<Edith2PasserMediaValue> = this.constructorRef
            ?: Edith2PasserMediaValue::class.java.getDeclaredConstructor(
                BigDecimal::class.java,
                Edith2PasserMediaMedia::class.java,
                Array<Edith2PasserMediaMedias>::class.java,
                Edith2PasserMediaFeature::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(status, media, medias, feature, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Edith2PasserMediaValue?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        this.nullableBigDecimalAdapter.toJson(writer, value.status)
        writer.name("media")
        this.nullableEdith2PasserMediaMediaAdapter.toJson(writer, value.media)
        writer.name("medias")
        this.nullableArrayOfEdith2PasserMediaMediasAdapter.toJson(writer, value.medias)
        writer.name("feature")
        this.nullableEdith2PasserMediaFeatureAdapter.toJson(writer, value.feature)
        writer.endObject()
    }
}
