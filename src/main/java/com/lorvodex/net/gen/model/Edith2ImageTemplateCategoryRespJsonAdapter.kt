/*
 * Converts Edith2ImageTemplateCategoryResp to and from a JSON object with keys
 * image_template_categories and count. fromJson matches each key, hands its value to the array or
 * BigDecimal adapter, and clears one mask bit per key seen. It then builds the object through the
 * defaults constructor, which is cached in constructorRef after the first lookup. toJson always
 * writes both keys and leaves null values to the nested adapters.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class Edith2ImageTemplateCategoryRespJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ImageTemplateCategoryResp>() {
  /**
   * Order here fixes what selectName returns: 0 for image_template_categories, 1 for count.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("image_template_categories", "count")

  private val nullableArrayOfEdith2ImageTemplateCategoryAdapter:
      JsonAdapter<Array<Edith2ImageTemplateCategory>?> =
      moshi.adapter<Array<Edith2ImageTemplateCategory>?>(Array<Edith2ImageTemplateCategory>::class.java,
      emptySet(), "imageTemplateCategories")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(), "count")

  /**
   * Volatile so a constructor found on one thread is seen by others; a race only repeats the same
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2ImageTemplateCategoryResp>? = null

  public override fun fromJson(reader: JsonReader): Edith2ImageTemplateCategoryResp? {
    var imageTemplateCategories: Array<Edith2ImageTemplateCategory>? = null
    var count: BigDecimal? = null
    // A cleared bit marks a property read from JSON; set bits fall back to the defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageTemplateCategories =
              nullableArrayOfEdith2ImageTemplateCategoryAdapter.fromJson(reader)
          // Clears bit 0, e.g. mask0 -1 becomes -2, so the constructor keeps the parsed value even
          // when it is null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          count = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields never fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Edith2ImageTemplateCategoryResp>? = this.constructorRef
    return if (localConstructor == null) {
      // Looks up the constructor taking both values plus an Int mask and a marker; set mask bits
      // make it use the declared defaults.
      val constructor = Edith2ImageTemplateCategoryResp::class.java.getDeclaredConstructor(
          Array<Edith2ImageTemplateCategory>::class.java,
          BigDecimal::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(imageTemplateCategories, count, mask0, null)
    } else {
      localConstructor.newInstance(imageTemplateCategories, count, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: Edith2ImageTemplateCategoryResp?) {
    // A null top-level value is rejected; writing JSON null needs a nullSafe() wrapper.
    if (`value_` == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image_template_categories")
    this.nullableArrayOfEdith2ImageTemplateCategoryAdapter.toJson(writer,
        `value_`.imageTemplateCategories)
    writer.name("count")
    this.nullableBigDecimalAdapter.toJson(writer, `value_`.count)
    writer.endObject()
  }

  public override fun toString(): String =
      "GeneratedJsonAdapter(Edith2ImageTemplateCategoryResp)"
}
