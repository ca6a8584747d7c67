/*
 * Reads and writes Edith2SingleVideoAnimationResponse as a JSON object with a single
 * video_animation key, passing the nested value to Moshi's Edith2VideoAnimation adapter. fromJson
 * tracks which keys were present in a bit mask, then builds the object through a Kotlin
 * default-argument constructor cached on first use. toJson always emits the key.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Edith2SingleVideoAnimationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Edith2SingleVideoAnimationResponse>() {
  /**
   * video_animation maps to index 0 in fromJson; every other key gets -1 and is skipped along with
   * its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("video_animation")

  private val nullableEdith2VideoAnimationAdapter: JsonAdapter<Edith2VideoAnimation?> =
      moshi.adapter(Edith2VideoAnimation::class.java, emptySet(), "videoAnimation")

  @Volatile
  private var constructorRef: Constructor<Edith2SingleVideoAnimationResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2SingleVideoAnimationResponse)"

  override fun fromJson(reader: JsonReader): Edith2SingleVideoAnimationResponse {
    var videoAnimation: Edith2VideoAnimation? = null
    // Starts with every bit set, meaning no key has been seen and every parameter should take its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          videoAnimation = nullableEdith2VideoAnimationAdapter.fromJson(reader)
          // Clears bit 0, turning -1 into -2, so the read value wins over the default, even if it
          // is a JSON null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Edith2SingleVideoAnimationResponse> = this.constructorRef
        ?: Edith2SingleVideoAnimationResponse::class.java.getDeclaredConstructor(
            Edith2VideoAnimation::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The final null is passed for the marker parameter that identifies the synthetic defaults
    // constructor.
    return localConstructor.newInstance(
        videoAnimation,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Edith2SingleVideoAnimationResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("video_animation")
    nullableEdith2VideoAnimationAdapter.toJson(writer, value.videoAnimation)

    writer.endObject()
  }
}
