package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistEffectFontJsonAdapter(
  moshi: c
) : a_2<Edith2ConfiglistEffectFont>() {
  /**
   * Six names, matching the model's properties in declaration order.
   */
  private val options: b = b.a("id", "name",
      "sourcePackageUrl", "sourcePackageMd5", "playStartTime", "playDuration")

  private val bigDecimalAdapter: a_2<BigDecimal?> = moshi.f(BigDecimal::class.java, emptySet(),
      "id")

  private val stringAdapter: a_2<String?> = moshi.f(String::class.javaObjectType, emptySet(),
      "name")

  private val nullableBigDecimalAdapter: a_2<BigDecimal?> = moshi.f(BigDecimal::class.java,
      emptySet(), "playStartTime")

  /**
   * Volatile so other threads see the stored constructor; null until first set.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistEffectFont>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistEffectFont)"
}
