/*
 * Prepares Moshi conversion for Edith2TabGuideMaterial. It keeps a five-name key table and one
 * String adapter from Moshi, because every field of the model has the same String? type.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2TabGuideMaterialJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2TabGuideMaterial>() {
  /**
   * Key positions run link 0, title 1, subTitle 2, text 3 and icon 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("link",
      "title", "subTitle", "text", "icon")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "link")

  @Volatile
  private var constructorRef: Constructor<Edith2TabGuideMaterial>? = null

  /**
   * The label names only the type, so logging it reveals no field values.
   */
  override fun toString(): String = "GeneratedJsonAdapter(Edith2TabGuideMaterial)"
}
