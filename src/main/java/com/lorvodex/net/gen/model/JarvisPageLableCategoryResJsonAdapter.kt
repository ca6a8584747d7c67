package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

public class `JarvisPageLableCategoryResJsonAdapter`(
  moshi: c,
) : a_2<JarvisPageLableCategoryRes>() {
  private var options: b = b.a("categories")

  private var nullableArrayOfJarvisPageLableCategoryAdapter: a_2<Array<JarvisPageLableCategory>>? =
      null

  /**
   * Volatile means a write from one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<JarvisPageLableCategoryRes>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisPageLableCategoryRes" + ")"
}
