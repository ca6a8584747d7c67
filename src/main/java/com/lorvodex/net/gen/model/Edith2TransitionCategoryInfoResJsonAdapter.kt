/*
 * Converts Edith2TransitionCategoryInfoRes to and from a JSON object whose one key,
 * transition_category_info_list, holds an array of transition categories. The array adapter comes
 * from Moshi, which resolves an adapter for each Edith2TransitionCategoryInfo element, so nesting
 * is handled by chaining adapters. fromJson ignores unrelated keys, and toJson always names the
 * key before writing the array.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class Edith2TransitionCategoryInfoResJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : JsonAdapter<Edith2TransitionCategoryInfoRes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transition_category_info_list")

  private val nullableArrayOfEdith2TransitionCategoryInfoAdapter:
      com.squareup.moshi.JsonAdapter<Array<com.lorvodex.net.gen.model.Edith2TransitionCategoryInfo>?> =
      moshi.adapter(Types.arrayOf(com.lorvodex.net.gen.model.Edith2TransitionCategoryInfo::class.java),
          emptySet(), "transitionCategoryInfoList")

  @Volatile
  private var constructorRef: Constructor<com.lorvodex.net.gen.model.Edith2TransitionCategoryInfoRes>? =
      null

  public override fun toString(): String = "GeneratedJsonAdapter(Edith2TransitionCategoryInfoRes)"

  public override fun fromJson(reader: JsonReader): Edith2TransitionCategoryInfoRes {
    var transitionCategoryInfoList: Array<Edith2TransitionCategoryInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Whatever order the keys arrive in, only this one is kept. An empty JSON array gives an
        // empty array, not null.
        0 -> transitionCategoryInfoList = nullableArrayOfEdith2TransitionCategoryInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader is left positioned after this object for any
    // enclosing adapter.
    reader.endObject()
    return Edith2TransitionCategoryInfoRes(transitionCategoryInfoList = transitionCategoryInfoList)
  }

  public override fun toJson(writer: JsonWriter, value_: Edith2TransitionCategoryInfoRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transition_category_info_list")
    nullableArrayOfEdith2TransitionCategoryInfoAdapter.toJson(writer, value_.transitionCategoryInfoList)
    writer.endObject()
  }
}
