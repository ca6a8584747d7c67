package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.a_2
import n8.b
import n8.c

public class `JarvisTopicInfoJsonAdapter`(
  moshi: c,
) : a_2<JarvisTopicInfo>() {
  /**
   * Five keys, in JarvisTopicInfo's parameter order.
   */
  private var options: b = b.a("id", "name", "image", "link", "discuss_num")

  /**
   * id, name, image and link all have this type.
   */
  private var nullableStringAdapter: a_2<String>? = null

  private var nullableBigDecimalAdapter: a_2<BigDecimal>? = null

  @Volatile
  private var constructorRef: Constructor<JarvisTopicInfo>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisTopicInfo" + ")"
}
