/*
 * Sets up Moshi parts for the fragment model: an eight-key table and nullable adapters for Double,
 * String, Int, Boolean and an Int array. It also keeps a volatile constructor slot. Each adapter
 * is requested with the name of the first property of its type.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistFragmentsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ConfiglistFragments>() {
  private val options: Options = Options.of("duration",
      "scale", "tipMsg", "metaHeight", "metaWidth", "threeDimensionalPhoto", "abilities",
      "extraCvJson")

  /**
   * Double::class.javaObjectType is java.lang.Double, so a missing duration can stay null rather
   * than becoming 0.0.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.f(Double::class.javaObjectType,
      emptySet(), "duration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.f(String::class.javaObjectType,
      emptySet(), "scale")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.f(Int::class.javaObjectType, emptySet(),
      "metaHeight")

  /**
   * The boxed java.lang.Boolean class keeps null apart from false for threeDimensionalPhoto.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.f(Boolean::class.javaObjectType,
      emptySet(), "threeDimensionalPhoto")

  /**
   * On the JVM, Array<Int> and Array<Int?> are both Integer[], so this class literal matches the
   * declared Array<Int?>? type.
   */
  private val nullableArrayOfIntAdapter: JsonAdapter<Array<Int?>?> = moshi.f(Array<Int>::class.java,
      emptySet(), "abilities")

  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistFragments>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistFragments)"
}
