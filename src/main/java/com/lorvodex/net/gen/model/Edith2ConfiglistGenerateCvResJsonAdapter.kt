package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistGenerateCvResJsonAdapter(
  moshi: c
) : a_2<Edith2ConfiglistGenerateCvRes>() {
  /**
   * Only one name, matching the single property resultImages.
   */
  private val options: b = b.a("resultImages")

  private val nullableArrayOfEdith2ConfiglistResultImagesAdapter:
      a_2<Array<Edith2ConfiglistResultImages>?> = moshi.f(Array<Edith2ConfiglistResultImages>::class.java,
      emptySet(), "resultImages")

  /**
   * Volatile so other threads see the stored value; starts null.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistGenerateCvRes>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistGenerateCvRes)"
}
