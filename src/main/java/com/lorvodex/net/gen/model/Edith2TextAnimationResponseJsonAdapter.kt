/*
 * Converts Edith2TextAnimationResponse to and from a JSON object holding one text_animation key,
 * and hands the nested object to the Edith2TextAnimation adapter that Moshi supplies. fromJson
 * reads names until the object ends, keeps the last value seen for the known key, and discards
 * every other name and value. toJson writes the key whether or not the value is null.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class Edith2TextAnimationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2TextAnimationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text_animation")

  private val nullableEdith2TextAnimationAdapter:
      com.squareup.moshi.JsonAdapter<com.lorvodex.net.gen.model.Edith2TextAnimation?> =
      moshi.adapter(com.lorvodex.net.gen.model.Edith2TextAnimation::class.java, emptySet(), "textAnimation")

  @Volatile
  private var constructorRef: Constructor<com.lorvodex.net.gen.model.Edith2TextAnimationResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Edith2TextAnimationResponse)"

  public override fun fromJson(reader: JsonReader): Edith2TextAnimationResponse {
    var textAnimation: Edith2TextAnimation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key never appears, textAnimation stays null and the response is built with null.
        0 -> textAnimation = nullableEdith2TextAnimationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Edith2TextAnimationResponse(textAnimation = textAnimation)
  }

  public override fun toJson(writer: JsonWriter, value_: Edith2TextAnimationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text_animation")
    nullableEdith2TextAnimationAdapter.toJson(writer, value_.textAnimation)
    writer.endObject()
  }
}
