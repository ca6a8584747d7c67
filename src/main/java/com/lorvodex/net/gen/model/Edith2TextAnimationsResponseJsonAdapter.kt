/*
 * Converts Edith2TextAnimationsResponse to and from a JSON object with one text_animations key
 * holding an array. Reading walks the object's names, routes the matching value through an array
 * adapter built from Moshi, and drops unknown keys together with their values. Writing opens an
 * object, writes the key, and hands the array, possibly null, to the same adapter.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class Edith2TextAnimationsResponseJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : JsonAdapter<Edith2TextAnimationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text_animations")

  private val nullableArrayOfEdith2TextAnimationAdapter:
      com.squareup.moshi.JsonAdapter<Array<com.lorvodex.net.gen.model.Edith2TextAnimation>?> =
      moshi.adapter(Types.arrayOf(com.lorvodex.net.gen.model.Edith2TextAnimation::class.java),
          emptySet(), "textAnimations")

  @Volatile
  private var constructorRef: Constructor<com.lorvodex.net.gen.model.Edith2TextAnimationsResponse>? =
      null

  public override fun toString(): String = "GeneratedJsonAdapter(Edith2TextAnimationsResponse)"

  public override fun fromJson(reader: JsonReader): Edith2TextAnimationsResponse {
    var textAnimations: Array<Edith2TextAnimation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> textAnimations = nullableArrayOfEdith2TextAnimationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Edith2TextAnimationsResponse(textAnimations = textAnimations)
  }

  public override fun toJson(writer: JsonWriter, value_: Edith2TextAnimationsResponse?) {
    // A null response is rejected rather than written as JSON null; callers that want null output
    // wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text_animations")
    nullableArrayOfEdith2TextAnimationAdapter.toJson(writer, value_.textAnimations)
    writer.endObject()
  }
}
