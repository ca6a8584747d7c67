/*
 * Converts Edith2ConfiglistAdjustConfig to and from a JSON object with nine snake_case keys.
 * BigDecimal fields go through one delegate adapter and String fields through another, both
 * obtained from the Moshi instance given to the constructor. fromJson reads keys in any order,
 * clears one mask0 bit per matched key and discards unknown keys. It then builds the object
 * through the primary constructor when all nine keys appeared, or otherwise through a reflected
 * default-aware constructor that it caches. toJson writes all nine keys in declaration order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Edith2ConfiglistAdjustConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Edith2ConfiglistAdjustConfig>() {
    /**
     * A key's position in this list is the index that selectName returns and the mask0 bit that
     * gets cleared, so id is bit 0 and max_value is bit 8. Reordering the list without also
     * changing the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "weight",
            "icon_url",
            "resource_url",
            "resource_md5",
            "tier_sort",
            "min_value",
            "max_value",
        )

    /**
     * One adapter serves all five BigDecimal properties. The name passed is that of the first such
     * property and does not limit where the adapter is used.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(
            BigDecimal::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared in the same way by the four String properties, starting with name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * Holds the reflected constructor after the first call that needs it, so later partial objects
     * skip the lookup. Volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistAdjustConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistAdjustConfig)"

    override fun fromJson(reader: JsonReader): Edith2ConfiglistAdjustConfig {
        var id: BigDecimal? = null
        var name: String? = null
        var weight: BigDecimal? = null
        var iconUrl: String? = null
        var resourceUrl: String? = null
        var resourceMd5: String? = null
        var tierSort: BigDecimal? = null
        var minValue: BigDecimal? = null
        var maxValue: BigDecimal? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value in the local, and its bit is already
                // clear.
                0 -> {
                    // A key given an explicit JSON null still clears its bit, so a null value here
                    // still counts as present.
                    id = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    weight = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    iconUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    resourceUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    resourceMd5 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    tierSort = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    minValue = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    maxValue = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 shl 9 is -512, the value with bits 0 to 8 all clear, and it is reached only when all
        // nine keys appeared. JSON with only id and name gives -4 and takes the reflective path.
        if (mask0 == -1 shl 9) {
            return Edith2ConfiglistAdjustConfig(
                id = id,
                name = name,
                weight = weight,
                iconUrl = iconUrl,
                resourceUrl = resourceUrl,
                resourceMd5 = resourceMd5,
                tierSort = tierSort,
                minValue = minValue,
                maxValue = maxValue,
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor = constructorRef
            ?: Edith2ConfiglistAdjustConfig::class.java.getDeclaredConstructor(
                BigDecimal::class.java,
                String::class.java,
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // mask0 is passed as the Kotlin default mask. Each bit from 0 to 8 that is still set makes
        // the constructor use that parameter's declared default. The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            id,
            name,
            weight,
            iconUrl,
            resourceUrl,
            resourceMd5,
            tierSort,
            minValue,
            maxValue,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: Edith2ConfiglistAdjustConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are written in this fixed order even when a value is null. Whether a null
        // pair appears in the output depends on the writer's null handling.
        writer.beginObject()
        writer.name("id")
        nullableBigDecimalAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("weight")
        nullableBigDecimalAdapter.toJson(writer, value.weight)
        writer.name("icon_url")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("resource_url")
        nullableStringAdapter.toJson(writer, value.resourceUrl)
        writer.name("resource_md5")
        nullableStringAdapter.toJson(writer, value.resourceMd5)
        writer.name("tier_sort")
        nullableBigDecimalAdapter.toJson(writer, value.tierSort)
        writer.name("min_value")
        nullableBigDecimalAdapter.toJson(writer, value.minValue)
        writer.name("max_value")
        nullableBigDecimalAdapter.toJson(writer, value.maxValue)
        writer.endObject()
    }
}
