/*
 * Sets up Moshi parts for the zip resource model: a table of its three JSON keys and one nullable
 * String adapter. It also keeps a volatile constructor slot and a fixed toString label.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistEffectCvResJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ConfiglistEffectCvRes>() {
  /**
   * selectName maps zipUrl to 0, zipMd5 to 1 and outputExtraArgs to 2, following this order.
   */
  private val options: Options = Options.of("zipUrl",
      "zipMd5", "outputExtraArgs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.f(String::class.javaObjectType,
      emptySet(), "zipUrl")

  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistEffectCvRes>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistEffectCvRes)"
}
