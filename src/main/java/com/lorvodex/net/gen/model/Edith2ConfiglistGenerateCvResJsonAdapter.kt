/*
 * Sets up Moshi parts for the result image wrapper: a one-key table where resultImages is index 0,
 * an adapter for an array of result images, a volatile constructor slot and a fixed toString
 * label.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistGenerateCvResJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ConfiglistGenerateCvRes>() {
  private val options: Options = Options.of("resultImages")

  /**
   * The requested class is the JVM array Edith2ConfiglistResultImages[], so the element type is
   * part of the request.
   */
  private val nullableArrayOfEdith2ConfiglistResultImagesAdapter:
      JsonAdapter<Array<Edith2ConfiglistResultImages>?> = moshi.f(Array<Edith2ConfiglistResultImages>::class.java,
      emptySet(), "resultImages")

  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistGenerateCvRes>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistGenerateCvRes)"
}
