/*
 * Converts Edith2ConfiglistTransitionsIdRes to and from a JSON object with the keys result and
 * transition. Both values are handed to nested adapters that Moshi supplies at construction time.
 * fromJson tracks which keys appeared in a two-bit mask and skips any other key. It then builds
 * the object through a cached reflective default-argument constructor. toJson writes both keys in
 * order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2ConfiglistTransitionsIdResJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ConfiglistTransitionsIdRes>() {
  private val options: Options = Options.of("result", "transition")

      /**
       * Nested objects are delegated to adapters from the supplied Moshi instance, so their field
       * rules live in those adapters and not here.
       */
      private val nullableEdith2CreateResultCommonResultAdapter:
      JsonAdapter<Edith2CreateResultCommonResult?> = moshi.adapter(Edith2CreateResultCommonResult::class.java,
      emptySet(), "result")

      private val nullableEdith2ConfiglistTransitionAdapter: JsonAdapter<Edith2ConfiglistTransition?>
      = moshi.adapter(Edith2ConfiglistTransition::class.java, emptySet(), "transition")

      @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistTransitionsIdRes>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTransitionsIdRes)"

  override fun fromJson(reader: JsonReader): Edith2ConfiglistTransitionsIdRes? {
    var result: Edith2CreateResultCommonResult? = null
    var transition: Edith2ConfiglistTransition? = null
    // Bit 0 marks result and bit 1 marks transition. If only "transition" is present, the mask
    // becomes -3, and result falls back to its null default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            result = nullableEdith2CreateResultCommonResultAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            transition = nullableEdith2ConfiglistTransitionAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
      }
    }
    reader.endObject()
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // Four slots: the two property types, a primitive int for the mask, and the constructor
      // marker.
      val paramTypes = arrayOfNulls<Class<*>?>(4)
      paramTypes[0] = Edith2CreateResultCommonResult::class.java
      paramTypes[1] = Edith2ConfiglistTransition::class.java
      paramTypes[2] = Int::class.javaPrimitiveType

      paramTypes[3] = Util.DEFAULT_CONSTRUCTOR_MARKER
      localConstructor = Edith2ConfiglistTransitionsIdRes::class.java.getDeclaredConstructor(*paramTypes)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(result, transition, mask0, null)
  }

  /**
   * Throws on a null value. A null nested property is passed to its nullable adapter, which writes
   * it as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Edith2ConfiglistTransitionsIdRes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    nullableEdith2CreateResultCommonResultAdapter.toJson(writer, value.result)
    writer.name("transition")
    nullableEdith2ConfiglistTransitionAdapter.toJson(writer, value.transition)
    writer.endObject()
  }
}
