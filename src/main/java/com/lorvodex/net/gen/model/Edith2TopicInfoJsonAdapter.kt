/*
 * Converts Edith2TopicInfo to and from a JSON object with the string keys id, link, name and
 * page_id. A single nullable string adapter serves all four fields in both directions. fromJson
 * maps each recognized name to its local variable by option index, ignores unknown keys, and
 * builds the result from whatever was found. toJson writes all four keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

public class Edith2TopicInfoJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : JsonAdapter<Edith2TopicInfo>() {
  /**
   * The position of each name here is its branch number in fromJson, so reordering this list
   * requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "link", "name", "page_id")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<com.lorvodex.net.gen.model.Edith2TopicInfo>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Edith2TopicInfo)"

  public override fun fromJson(reader: JsonReader): Edith2TopicInfo {
    var id: String? = null
    var link: String? = null
    var name: String? = null
    var pageId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> link = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> pageId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Edith2TopicInfo(id = id, link = link, name = name, pageId = pageId)
  }

  public override fun toJson(writer: JsonWriter, value_: Edith2TopicInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // A null field is passed to the string adapter, which writes JSON null; whether the key is
    // kept then depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("page_id")
    nullableStringAdapter.toJson(writer, value_.pageId)
    writer.endObject()
  }
}
