package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistFontStylesJsonAdapter(
  moshi: c
) : a_2<Edith2ConfiglistFontStyles>() {
  /**
   * Names match textPackage and md5, in declaration order.
   */
  private val options: b = b.a("textPackage",
      "md5")

  private val nullableStringAdapter: a_2<String?> = moshi.f(String::class.javaObjectType, emptySet(),
      "textPackage")

  /**
   * Volatile; null until a constructor is stored.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistFontStyles>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistFontStyles)"
}
