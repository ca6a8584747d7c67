/*
 * Prepares Moshi conversion for Edith2TextAnimation. It keeps seven JSON names and three nullable
 * adapters for String, Int and Double, which together match every property type of the model.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2TextAnimationJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2TextAnimation>() {
  /**
   * Key positions: id 0, name 1, weight 2, iconUrl 3, resourceUrl 4, resourceMd5 5, defaultSpeed
   * 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "weight", "iconUrl",
      "resourceUrl", "resourceMd5", "defaultSpeed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * This is the only Int adapter, so it matches both Int? fields, id and weight, using boxed
   * Integer so that nulls can be represented.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "weight")

  /**
   * The boxed Double lets an absent defaultSpeed remain null instead of 0.0.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "defaultSpeed")

  @Volatile
  private var constructorRef: Constructor<Edith2TextAnimation>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2TextAnimation)"
}
