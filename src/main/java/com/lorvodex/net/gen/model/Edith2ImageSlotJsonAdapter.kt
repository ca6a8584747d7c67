/*
 * Reads and writes Edith2ImageSlot as a JSON object with the names "abilities", "extra_cv_json"
 * and "replace", mapping each to its property through a nullable adapter from Moshi. fromJson
 * matches names by index against options, records in a bitmask which ones arrived, and passes the
 * values and the mask to the defaults-aware constructor. toJson writes the three names in a fixed
 * order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class Edith2ImageSlotJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ImageSlot>() {
  /**
   * Option indices 0, 1 and 2 line up with the when branches and with bits 0, 1 and 2 of the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("abilities", "extra_cv_json",
      "replace")

  private val nullableArrayOfIntAdapter: JsonAdapter<Array<Int?>?> =
      moshi.adapter<Array<Int?>?>(arrayOf<Int?>().javaClass, emptySet(), "abilities")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "extraCvJson")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "replace")

  // Looked up once by reflection: the synthetic constructor that applies the defaults.
  @Volatile
  private var constructorRef: Constructor<Edith2ImageSlot>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Edith2ImageSlot").append(')') }

  public override fun fromJson(reader: JsonReader): Edith2ImageSlot {
    var abilities: Array<Int?>? = null
    var extraCvJson: String? = null
    var replace: Boolean? = null
    // Starts with every bit set, meaning every property takes its default until its name is read.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          abilities = nullableArrayOfIntAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffe.toInt()
        }
        1 -> {
          extraCvJson = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffd.toInt()
        }
        2 -> {
          replace = nullableBooleanAdapter.fromJson(reader)
          // Example: input with only "replace" leaves mask0 as 0xfffffffb, so bits 0 and 1 stay
          // set and abilities and extraCvJson take their defaults.
          `mask0` = `mask0` and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup matches the constructor's parameters in order: the three property types, the Int
    // mask and the marker type.
    val localConstructor: Constructor<Edith2ImageSlot> = this.constructorRef
        ?: Edith2ImageSlot::class.java.getDeclaredConstructor(Array<Int>::class.java,
            String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        abilities,
        extraCvJson,
        replace,
        `mask0`,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Edith2ImageSlot?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("abilities")
    nullableArrayOfIntAdapter.toJson(writer, value.abilities)
    writer.name("extra_cv_json")
    nullableStringAdapter.toJson(writer, value.extraCvJson)
    writer.name("replace")
    nullableBooleanAdapter.toJson(writer, value.replace)
    writer.endObject()
  }
}
