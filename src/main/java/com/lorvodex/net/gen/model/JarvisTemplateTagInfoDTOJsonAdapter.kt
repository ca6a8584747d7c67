/*
 * Declares the Moshi JsonAdapter for JarvisTemplateTagInfoDTO, keeping its two JSON keys in one
 * Options table and separate Int and String adapter slots that start null.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class `JarvisTemplateTagInfoDTOJsonAdapter`(
  moshi: Moshi,
) : JsonAdapter<JarvisTemplateTagInfoDTO>() {
  /**
   * Names keep their listed order, so a reader selecting against this table gets index 0 for id
   * and 1 for name.
   */
  private var options: Options = Options.of("id", "name")

  private var nullableIntAdapter: JsonAdapter<Int>? = null

  private var nullableStringAdapter: JsonAdapter<String>? = null

  @Volatile
  private var constructorRef: Constructor<JarvisTemplateTagInfoDTO>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisTemplateTagInfoDTO" + ")"
}
