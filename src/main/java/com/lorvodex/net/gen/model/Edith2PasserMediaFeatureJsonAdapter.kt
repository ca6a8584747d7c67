/*
 * Converts Edith2PasserMediaFeature to and from a JSON object with the keys "int32_array" and
 * "fp64_array". One array-of-BigDecimal adapter from Moshi reads and writes both of them. fromJson
 * accepts the fields in any order, records which keys were present in a bit mask, and then builds
 * the instance through the class's default-arguments constructor. That constructor is found by
 * reflection on first use and cached for later calls. toJson writes both keys every time, in a
 * fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Edith2PasserMediaFeatureJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Edith2PasserMediaFeature>() {
    /**
     * selectName returns the position of a key in this list, so the when cases 0 and 1 below must
     * keep the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("int32_array", "fp64_array")

    private val nullableArrayOfBigDecimalAdapter: JsonAdapter<Array<BigDecimal>?> =
        moshi.adapter(Types.arrayOf(BigDecimal::class.java))

    /**
     * Holds the cached constructor; it is volatile so that a constructor stored by one thread is
     * seen by calls on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2PasserMediaFeature>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(Edith2PasserMediaFeature)"

    override fun fromJson(reader: JsonReader): Edith2PasserMediaFeature {
        try {
            reader.beginObject()
            var int32Array: Array<BigDecimal>? = null
            var fp64Array: Array<BigDecimal>? = null
            // Bit n stays set while property n is absent, so the constructor applies its default.
            var maskN = -1
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // A key not in options is dropped together with its whole value, however
                        // deeply nested.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        // If a key repeats, the later value overwrites the earlier one. An
                        // explicit JSON null still clears the bit, so the property is set to null
                        // rather than defaulted.
                        int32Array  = nullableArrayOfBigDecimalAdapter.fromJson(reader)
                        maskN = maskN and 0xfffffffeL.toInt()
                    }

                    1 -> {
                        fp64Array  = nullableArrayOfBigDecimalAdapter.fromJson(reader)
                        // Example: if only fp64_array is present, the mask ends as 0xfffffffd
                        // (-3), and the set bit 0 makes the constructor use the default for
                        // int32Array.
                        maskN = maskN and 0xfffffffdL.toInt()
                    }
                }
            }
            reader.endObject()
            // This is the synthetic constructor that takes both properties, then the Int mask,
            // then a marker parameter, and newInstance passes null for the marker.
            val localValue = constructorRef ?: Edith2PasserMediaFeature::class.java.getDeclaredConstructor(
                Array<BigDecimal>::class.java,
                Array<BigDecimal>::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            return localValue.newInstance(
                    int32Array,
                    fp64Array,
                    maskN,
                    null,
            )
        } catch (t: Throwable) {
            throw t
        }
    }

    override fun toJson(writer: JsonWriter, value: Edith2PasserMediaFeature?) {
        // Both keys are always written, even with null values; whether a null pair reaches the
        // output depends on the writer's serializeNulls setting.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("int32_array")
        nullableArrayOfBigDecimalAdapter.toJson(writer, value.int32Array )
        writer.name("fp64_array")
        nullableArrayOfBigDecimalAdapter.toJson(writer, value.fp64Array )
        writer.endObject()
    }
}
