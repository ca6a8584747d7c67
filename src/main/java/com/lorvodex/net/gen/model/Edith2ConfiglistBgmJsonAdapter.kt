package com.lorvodex.net.gen.model

import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistBgmJsonAdapter(
  moshi: c
) : a_2<Edith2ConfiglistBgm>() {
  /**
   * Names match the model's seven properties, in declaration order.
   */
  private val options: b = b.a("musicId", "name",
      "musicDuration", "md5sum", "url", "img", "singer")

  private val stringAdapter: a_2<String?> = moshi.f(String::class.javaObjectType, emptySet(),
      "musicId")

  private val bigDecimalAdapter: a_2<BigDecimal?> = moshi.f(BigDecimal::class.java, emptySet(),
      "musicDuration")

  /**
   * Fixed label that never includes field values.
   */
  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistBgm)"
}
