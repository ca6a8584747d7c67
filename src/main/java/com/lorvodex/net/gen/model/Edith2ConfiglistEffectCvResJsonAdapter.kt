package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistEffectCvResJsonAdapter(
  moshi: c
) : a_2<Edith2ConfiglistEffectCvRes>() {
  /**
   * Names match the three properties, in declaration order.
   */
  private val options: b = b.a("zipUrl",
      "zipMd5", "outputExtraArgs")

  private val nullableStringAdapter: a_2<String?> = moshi.f(String::class.javaObjectType,
      emptySet(), "zipUrl")

  /**
   * Volatile for cross-thread visibility; null until assigned.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistEffectCvRes>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistEffectCvRes)"
}
