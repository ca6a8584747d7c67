/*
 * Converts Edith2SpecialEffectOfCategory to and from a JSON object whose single key,
 * special_effect_of_category, holds an array of categories. Each category is read and written by
 * the adapter Moshi supplies for it. fromJson reads that key if present, skips any other, and
 * builds the result through a cached reflective defaults constructor. toJson always writes the one
 * key.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Edith2SpecialEffectOfCategoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2SpecialEffectOfCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("special_effect_of_category")

  private val nullableArrayOfEdith2SpecialEffectCategoryAdapter:
      JsonAdapter<Array<Edith2SpecialEffectCategory>?>

  @Volatile
  private var constructorRef: Constructor<Edith2SpecialEffectOfCategory>? = null

  init {
    nullableArrayOfEdith2SpecialEffectCategoryAdapter =
        moshi.adapter<Array<Edith2SpecialEffectCategory>?>(Types.arrayOf(Edith2SpecialEffectCategory::class.java),
        emptySet(), "specialEffectOfCategory")
  }

  override fun fromJson(reader: JsonReader): Edith2SpecialEffectOfCategory {
    var specialEffectOfCategory: Array<Edith2SpecialEffectCategory>? = null
    // mask0 stays -1 when the key is absent, so the constructor keeps the default for
    // specialEffectOfCategory. Reading the key, even with a null value, makes it -2.
    var mask0 = -1
    // If the top-level value is not a JSON object, beginObject throws.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          specialEffectOfCategory =
              nullableArrayOfEdith2SpecialEffectCategoryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The synthetic defaults constructor applies default values for fields missing from the mask.
    val localConstructor: Constructor<Edith2SpecialEffectOfCategory> = this.constructorRef ?:
        Edith2SpecialEffectOfCategory::class.java.getDeclaredConstructor(
        Array<Edith2SpecialEffectCategory>::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter listed last in getDeclaredConstructor, after
    // the property and the mask.
    return localConstructor.newInstance(
        specialEffectOfCategory,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Edith2SpecialEffectOfCategory?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("special_effect_of_category")
    nullableArrayOfEdith2SpecialEffectCategoryAdapter.toJson(writer,
        value.specialEffectOfCategory)

    writer.endObject()
  }

  /**
   * The capacity 51 is the exact length of the built string.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("Edith2SpecialEffectOfCategory").append(')') }
}
