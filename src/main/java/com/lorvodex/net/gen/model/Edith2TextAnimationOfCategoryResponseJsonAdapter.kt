/*
 * Converts Edith2TextAnimationOfCategoryResponse to and from a JSON object with the single key
 * text_animation_of_category. Reading matches each name against a prepared option list, passes the
 * array value to an element-array adapter obtained from Moshi, and skips any other key. Writing
 * always emits that one key through the same array adapter. Both directions share the options and
 * the array adapter, which are built once per adapter instance.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class Edith2TextAnimationOfCategoryResponseJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : JsonAdapter<Edith2TextAnimationOfCategoryResponse>() {
  /**
   * Index 0 here must match the 0 branch in fromJson; selectName returns -1 for any name not in
   * this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text_animation_of_category")

  private val nullableArrayOfEdith2TextAnimationCategoryAdapter:
      com.squareup.moshi.JsonAdapter<Array<com.lorvodex.net.gen.model.Edith2TextAnimationCategory>?> =
      moshi.adapter(Types.arrayOf(com.lorvodex.net.gen.model.Edith2TextAnimationCategory::class.java),
          emptySet(), "textAnimationOfCategory")

  @Volatile
  private var constructorRef:
      Constructor<com.lorvodex.net.gen.model.Edith2TextAnimationOfCategoryResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Edith2TextAnimationOfCategoryResponse)"

  public override fun fromJson(reader: JsonReader): Edith2TextAnimationOfCategoryResponse {
    var textAnimationOfCategory: Array<Edith2TextAnimationCategory>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins. An explicit
        // JSON null yields null.
        0 -> textAnimationOfCategory = nullableArrayOfEdith2TextAnimationCategoryAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Edith2TextAnimationOfCategoryResponse(textAnimationOfCategory = textAnimationOfCategory)
  }

  public override fun toJson(writer: JsonWriter, value_: Edith2TextAnimationOfCategoryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text_animation_of_category")
    nullableArrayOfEdith2TextAnimationCategoryAdapter.toJson(writer, value_.textAnimationOfCategory)
    writer.endObject()
  }
}
