/*
 * Converts Edith2VideoAnimationModel to and from a JSON object with the keys category and
 * animations. A nullable string adapter handles the category, and an array adapter handles the
 * animations, passing each element to the Edith2VideoAnimation adapter that Moshi supplies.
 * Reading assigns values by option index and skips unknown keys. Writing emits category first,
 * then animations.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class Edith2VideoAnimationModelJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : JsonAdapter<Edith2VideoAnimationModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category", "animations")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "category")

  private val nullableArrayOfEdith2VideoAnimationAdapter:
      com.squareup.moshi.JsonAdapter<Array<com.lorvodex.net.gen.model.Edith2VideoAnimation>?> =
      moshi.adapter(Types.arrayOf(com.lorvodex.net.gen.model.Edith2VideoAnimation::class.java),
          emptySet(), "animations")

  @Volatile
  private var constructorRef: Constructor<Edith2VideoAnimationModel>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Edith2VideoAnimationModel)"

  public override fun fromJson(reader: JsonReader): Edith2VideoAnimationModel {
    var category: String? = null
    var animations: Array<Edith2VideoAnimation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category = nullableStringAdapter.fromJson(reader)
        // Reading the array consumes the whole JSON array, so the loop resumes at the next name. A
        // repeated animations key replaces the earlier array rather than appending to it.
        1 -> animations = nullableArrayOfEdith2VideoAnimationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Edith2VideoAnimationModel(category = category, animations = animations)
  }

  public override fun toJson(writer: JsonWriter, value_: Edith2VideoAnimationModel?) {
    // Null input is refused with a NullPointerException; wrapping this adapter with nullSafe lets
    // a null model be written as JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("animations")
    nullableArrayOfEdith2VideoAnimationAdapter.toJson(writer, value_.animations)
    writer.endObject()
  }
}
