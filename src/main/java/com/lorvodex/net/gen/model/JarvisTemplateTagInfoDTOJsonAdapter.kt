package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

public class `JarvisTemplateTagInfoDTOJsonAdapter`(
  moshi: c,
) : a_2<JarvisTemplateTagInfoDTO>() {
  private var options: b = b.a("id", "name")

  private var nullableIntAdapter: a_2<Int>? = null

  private var nullableStringAdapter: a_2<String>? = null

  /**
   * Volatile means a write is visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<JarvisTemplateTagInfoDTO>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisTemplateTagInfoDTO" + ")"
}
