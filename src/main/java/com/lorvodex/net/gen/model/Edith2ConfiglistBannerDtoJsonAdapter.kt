/*
 * Converts Edith2ConfiglistBannerDto to and from a JSON object with seven keys, including
 * banner_id and deep_link in snake_case. Numeric fields share one BigDecimal adapter and text
 * fields share one String adapter. fromJson reads keys in any order, clears a mask0 bit for each
 * known key and skips unknown keys. It uses the primary constructor when all seven keys are
 * present, and otherwise a default-aware constructor that it finds by reflection once and keeps in
 * constructorRef. toJson writes the seven keys in declaration order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Edith2ConfiglistBannerDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Edith2ConfiglistBannerDto>() {
    /**
     * The order sets each key's index and mask bit, from banner_id at 0 to icon at 6. The when
     * branches below rely on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "banner_id",
            "type",
            "title",
            "subtitle",
            "deep_link",
            "weight",
            "icon",
        )

    /**
     * Used for bannerId, type and weight. "bannerId" is only the label passed with the lookup.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(
            BigDecimal::class.java,
            emptySet(),
            "bannerId",
        )

    /**
     * Used for title, subtitle, deepLink and icon.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * Null until a JSON object lacking at least one key is read. After that it is reused.
     * Concurrent first readers may each store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistBannerDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistBannerDto)"

    override fun fromJson(reader: JsonReader): Edith2ConfiglistBannerDto {
        var bannerId: BigDecimal? = null
        var type: BigDecimal? = null
        var title: String? = null
        var subtitle: String? = null
        var deepLink: String? = null
        var weight: BigDecimal? = null
        var icon: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Both JSON keys and JSON values may arrive in any order. Each branch writes its own
            // local and clears only its own bit.
            when (reader.selectName(options)) {
                0 -> {
                    bannerId = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    type = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    deepLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    weight = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 shl 7 is -128, meaning bits 0 to 6 are all clear. An object holding only banner_id
        // and title gives -6, so it goes to the reflective path.
        if (mask0 == -1 shl 7) {
            return Edith2ConfiglistBannerDto(
                bannerId = bannerId,
                type = type,
                title = title,
                subtitle = subtitle,
                deepLink = deepLink,
                weight = weight,
                icon = icon,
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor = constructorRef
            ?: Edith2ConfiglistBannerDto::class.java.getDeclaredConstructor(
                BigDecimal::class.java,
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                BigDecimal::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The seven values are passed in declaration order, then mask0, whose set bits select
        // defaults, then null for the marker.
        return localConstructor.newInstance(
            bannerId,
            type,
            title,
            subtitle,
            deepLink,
            weight,
            icon,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: Edith2ConfiglistBannerDto?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on every call, in the same order as options, with null values
        // passed straight to the delegates.
        writer.beginObject()
        writer.name("banner_id")
        nullableBigDecimalAdapter.toJson(writer, value.bannerId)
        writer.name("type")
        nullableBigDecimalAdapter.toJson(writer, value.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("deep_link")
        nullableStringAdapter.toJson(writer, value.deepLink)
        writer.name("weight")
        nullableBigDecimalAdapter.toJson(writer, value.weight)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }
}
