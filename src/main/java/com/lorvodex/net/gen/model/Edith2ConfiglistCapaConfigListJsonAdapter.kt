package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistCapaConfigListJsonAdapter(
  moshi: c
) : a_2<Edith2ConfiglistCapaConfigList>() {
  private val options: b = b.a("plusDefaultTab",
      "showTabs", "tabType")

  private val stringAdapter: a_2<String?> = moshi.f(String::class.javaObjectType, emptySet(),
      "plusDefaultTab")

  private val nullableArrayOfEdith2CapaTabDtoAdapter: a_2<Array<Edith2CapaTabDto>?> =
      moshi.f(Array<Edith2CapaTabDto>::class.java,
      emptySet(), "showTabs")

  /**
   * javaObjectType gives java.lang.Integer rather than primitive int, so a null tabType can be
   * held.
   */
  private val nullableIntAdapter: a_2<Int?> = moshi.f(Int::class.javaObjectType, emptySet(),
      "tabType")

  /**
   * Volatile: a value stored by one thread is visible to others. Starts null.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistCapaConfigList>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistCapaConfigList)"
}
