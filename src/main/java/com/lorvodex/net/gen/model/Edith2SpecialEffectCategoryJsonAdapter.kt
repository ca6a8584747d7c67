/*
 * Converts Edith2SpecialEffectCategory to and from a JSON object with the keys category and
 * special_effects, reading them in any order and skipping unknown keys. Both value adapters come
 * from the Moshi instance once, at construction. fromJson collects values into locals and records
 * which keys appeared in a bit mask, then builds the object through a reflective defaults
 * constructor that is looked up once and cached. toJson writes both keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Edith2SpecialEffectCategoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2SpecialEffectCategory>() {
  /**
   * selectName returns 0 for category and 1 for special_effects, and these indexes must match the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category",
      "special_effects")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableArrayOfEdith2SpecialEffectAdapter:
      JsonAdapter<Array<Edith2SpecialEffect>?>

  @Volatile
  private var constructorRef: Constructor<Edith2SpecialEffectCategory>? = null

  init {
    nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "category")

    // Types.arrayOf describes Array<Edith2SpecialEffect>, so Moshi supplies an array adapter that
    // reads each element with the adapter for Edith2SpecialEffect.
    nullableArrayOfEdith2SpecialEffectAdapter =
        moshi.adapter<Array<Edith2SpecialEffect>?>(Types.arrayOf(Edith2SpecialEffect::class.java),
        emptySet(), "specialEffects")
  }

  override fun fromJson(reader: JsonReader): Edith2SpecialEffectCategory {
    var category: String? = null
    var specialEffects: Array<Edith2SpecialEffect>? = null
    // All bits start set, and clearing bit 0 (category) or bit 1 (specialEffects) tells the
    // constructor to use the value that was read. Example: JSON holding only special_effects
    // leaves mask0 = -3, so category keeps its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          specialEffects = nullableArrayOfEdith2SpecialEffectAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader at the next array element when this adapter is
    // called for each item of the enclosing array.
    reader.endObject()
    // The synthetic defaults constructor applies default values for fields missing from the mask.
    val localConstructor: Constructor<Edith2SpecialEffectCategory> = this.constructorRef ?:
        Edith2SpecialEffectCategory::class.java.getDeclaredConstructor(String::class.java,
        Array<Edith2SpecialEffect>::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        category,
        specialEffects,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Edith2SpecialEffectCategory?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)

    writer.name("special_effects")
    nullableArrayOfEdith2SpecialEffectAdapter.toJson(writer, value.specialEffects)

    writer.endObject()
  }

  /**
   * The capacity 49 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Edith2SpecialEffectCategory").append(')') }
}
