/*
 * Converts Edith2TransitionCategoryInfo to and from a JSON object with the keys name, category_id
 * and transition_info_list. Three adapters from Moshi, for nullable strings, nullable integers and
 * arrays of Edith2ConfiglistTransition, are created once and reused by both fromJson and toJson.
 * Reading assigns values by option index and skips other keys. Writing emits the three keys in the
 * same order as the option list.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class Edith2TransitionCategoryInfoJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : JsonAdapter<Edith2TransitionCategoryInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "category_id",
      "transition_info_list")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * javaObjectType asks for the boxed Integer type, so the adapter accepts JSON null;
   * Int::class.java would give the primitive int adapter, which rejects null.
   */
  private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "categoryId")

  private val nullableArrayOfEdith2ConfiglistTransitionAdapter:
      com.squareup.moshi.JsonAdapter<Array<Edith2ConfiglistTransition>?> =
      moshi.adapter(Types.arrayOf(Edith2ConfiglistTransition::class.java), emptySet(),
          "transitionInfoList")

  @Volatile
  private var constructorRef: Constructor<Edith2TransitionCategoryInfo>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Edith2TransitionCategoryInfo)"

  public override fun fromJson(reader: JsonReader): Edith2TransitionCategoryInfo {
    var name: String? = null
    var categoryId: Int? = null
    var transitionInfoList: Array<Edith2ConfiglistTransition>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        // A category_id that is not a whole number fitting in an Int makes the integer adapter
        // throw instead of storing null.
        1 -> categoryId = nullableIntAdapter.fromJson(reader)
        2 -> transitionInfoList = nullableArrayOfEdith2ConfiglistTransitionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Edith2TransitionCategoryInfo(name = name, categoryId = categoryId,
        transitionInfoList = transitionInfoList)
  }

  public override fun toJson(writer: JsonWriter, value_: Edith2TransitionCategoryInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("category_id")
    nullableIntAdapter.toJson(writer, value_.categoryId)
    writer.name("transition_info_list")
    nullableArrayOfEdith2ConfiglistTransitionAdapter.toJson(writer, value_.transitionInfoList)
    writer.endObject()
  }
}
