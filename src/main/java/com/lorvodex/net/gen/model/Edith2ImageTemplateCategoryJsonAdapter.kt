/*
 * Maps Edith2ImageTemplateCategory to and from a JSON object with the names "id", "name" and
 * "weight". Both numeric properties go through one BigDecimal adapter from Moshi, and the name
 * goes through a String adapter. fromJson gathers the values and a presence mask, then builds the
 * instance with a cached constructor that substitutes defaults for unset bits. toJson writes all
 * three names in order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.math.BigDecimal

public class Edith2ImageTemplateCategoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ImageTemplateCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "weight")

  /**
   * Serves id and weight alike, so both numbers are parsed and written the same way.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  // Looked up once by reflection: the synthetic constructor that applies the defaults.
  @Volatile
  private var constructorRef: Constructor<Edith2ImageTemplateCategory>? = null

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Edith2ImageTemplateCategory").append(')') }

  public override fun fromJson(reader: JsonReader): Edith2ImageTemplateCategory {
    var id: BigDecimal? = null
    var name: String? = null
    var weight: BigDecimal? = null
    var `mask0` = -1
    reader.beginObject()
    // Names may arrive in any order; a repeated name overwrites the earlier value, and its bit is
    // already clear.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableBigDecimalAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffd.toInt()
        }
        2 -> {
          weight = nullableBigDecimalAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 for names outside options; skipping both the name and its value
          // keeps unrecognized fields from ending the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Edith2ImageTemplateCategory> = this.constructorRef
        ?: Edith2ImageTemplateCategory::class.java.getDeclaredConstructor(BigDecimal::class.java,
            String::class.java, BigDecimal::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        id,
        name,
        weight,
        `mask0`,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Edith2ImageTemplateCategory?) {
    // Writing a null instance is rejected rather than emitted; callers need the nullSafe wrapper
    // named in the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableBigDecimalAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("weight")
    nullableBigDecimalAdapter.toJson(writer, value.weight)
    writer.endObject()
  }
}
