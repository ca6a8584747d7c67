package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

public class `JarvisReviewTabsJsonAdapter`(
  moshi: c,
) : a_2<JarvisReviewTabs>() {
  private var options: b = b.a("review_tabs")

  private var nullableArrayOfJarvisReviewTabAdapter: a_2<Array<JarvisReviewTab>>? = null

  /**
   * Volatile means a write here is seen by all threads.
   */
  @Volatile
  private var constructorRef: Constructor<JarvisReviewTabs>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisReviewTabs" + ")"
}
