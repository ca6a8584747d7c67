/*
 * Converts Edith2SingleSpecialEffectResponse to and from a JSON object keyed special_effect,
 * handing the nested value to Moshi's Edith2SpecialEffect adapter. fromJson marks which keys
 * appeared in a bit mask and builds the object through a cached Kotlin default-argument
 * constructor. toJson always writes that one key.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Edith2SingleSpecialEffectResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Edith2SingleSpecialEffectResponse>() {
  /**
   * selectName returns 0 for special_effect, matching the first case in fromJson, and -1 for any
   * other key, which is then skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("special_effect")

  private val nullableEdith2SpecialEffectAdapter: JsonAdapter<Edith2SpecialEffect?> =
      moshi.adapter(Edith2SpecialEffect::class.java, emptySet(), "specialEffect")

  @Volatile
  private var constructorRef: Constructor<Edith2SingleSpecialEffectResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2SingleSpecialEffectResponse)"

  override fun fromJson(reader: JsonReader): Edith2SingleSpecialEffectResponse {
    var specialEffect: Edith2SpecialEffect? = null
    // Bit 0 set means special_effect never appeared, so the constructor applies the parameter's
    // default instead of the passed value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          specialEffect = nullableEdith2SpecialEffectAdapter.fromJson(reader)
          // Clears bit 0, making the mask -2, so the value just read is kept as given, even when
          // it is a JSON null.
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
    val localConstructor: Constructor<Edith2SingleSpecialEffectResponse> = this.constructorRef
        ?: Edith2SingleSpecialEffectResponse::class.java.getDeclaredConstructor(
            Edith2SpecialEffect::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that identifies the synthetic constructor
    // taking the default-value mask.
    return localConstructor.newInstance(
        specialEffect,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Edith2SingleSpecialEffectResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("special_effect")
    nullableEdith2SpecialEffectAdapter.toJson(writer, value.specialEffect)

    writer.endObject()
  }
}
