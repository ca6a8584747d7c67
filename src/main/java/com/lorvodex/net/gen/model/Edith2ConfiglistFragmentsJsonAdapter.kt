package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistFragmentsJsonAdapter(
  moshi: c
) : a_2<Edith2ConfiglistFragments>() {
  private val options: b = b.a("duration",
      "scale", "tipMsg", "metaHeight", "metaWidth", "threeDimensionalPhoto", "abilities",
      "extraCvJson")

  /**
   * Boxed java.lang.Double via javaObjectType, so a null duration can be held.
   */
  private val nullableDoubleAdapter: a_2<Double?> = moshi.f(Double::class.javaObjectType,
      emptySet(), "duration")

  private val nullableStringAdapter: a_2<String?> = moshi.f(String::class.javaObjectType,
      emptySet(), "scale")

  private val nullableIntAdapter: a_2<Int?> = moshi.f(Int::class.javaObjectType, emptySet(),
      "metaHeight")

  private val nullableBooleanAdapter: a_2<Boolean?> = moshi.f(Boolean::class.javaObjectType,
      emptySet(), "threeDimensionalPhoto")

  /**
   * Array<Int>::class.java is Integer[], the same runtime class as Array<Int?>.
   */
  private val nullableArrayOfIntAdapter: a_2<Array<Int?>?> = moshi.f(Array<Int>::class.java,
      emptySet(), "abilities")

  /**
   * Volatile; null until a constructor is stored.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistFragments>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistFragments)"
}
