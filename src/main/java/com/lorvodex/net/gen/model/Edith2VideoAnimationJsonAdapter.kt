/*
 * Converts Edith2VideoAnimation to and from a JSON object with six keys. Two adapters from Moshi
 * carry all fields: the nullable integer adapter serves id and weight, and the nullable string
 * adapter serves the four text fields. fromJson reads names until the object closes, picks the
 * target variable by option index, and discards unknown keys. toJson writes all six keys in option
 * order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class Edith2VideoAnimationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2VideoAnimation>() {
  /**
   * The indices follow this order: 0 id, 1 name, 2 weight, 3 icon_url, 4 resource_url, 5
   * resource_md5, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "weight", "icon_url",
      "resource_url", "resource_md5")

  private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<Edith2VideoAnimation>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Edith2VideoAnimation)"

  public override fun fromJson(reader: JsonReader): Edith2VideoAnimation {
    var id: Int? = null
    var name: String? = null
    var weight: Int? = null
    var iconUrl: String? = null
    var resourceUrl: String? = null
    var resourceMd5: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        // weight shares the integer adapter used for id, so a JSON null becomes null and a
        // fractional number such as 2.5 makes the read throw.
        2 -> weight = nullableIntAdapter.fromJson(reader)
        3 -> iconUrl = nullableStringAdapter.fromJson(reader)
        4 -> resourceUrl = nullableStringAdapter.fromJson(reader)
        5 -> resourceMd5 = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared stay null, so an empty object {} yields an instance with all six
    // fields null.
    return Edith2VideoAnimation(id = id, name = name, weight = weight, iconUrl = iconUrl,
        resourceUrl = resourceUrl, resourceMd5 = resourceMd5)
  }

  public override fun toJson(writer: JsonWriter, value_: Edith2VideoAnimation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("weight")
    nullableIntAdapter.toJson(writer, value_.weight)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("resource_url")
    nullableStringAdapter.toJson(writer, value_.resourceUrl)
    writer.name("resource_md5")
    nullableStringAdapter.toJson(writer, value_.resourceMd5)
    writer.endObject()
  }
}
