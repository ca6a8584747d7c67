package com.lorvodex.net.gen.model

import n8.a_2
import n8.b
import n8.c
import java.lang.reflect.Constructor

public class ApiSnsInspirationGenerateCvOriginImagesJsonAdapter(moshi: c) :
        a_2<ApiSnsInspirationGenerateCvOriginImages>() {
  private var options: b? = null
  private var nullableStringAdapter: a_2<String?>? = null

  @Volatile
  private var constructorRef: Constructor<ApiSnsInspirationGenerateCvOriginImages>? = null

  /**
   * The capacity of 61 is 21 for the prefix, 39 for the name and 1 for ')', so the builder never
   * grows.
   */
  public override fun toString(): String =
          buildString(61) {
            append("GeneratedJsonAdapter(").append("ApiSnsInspirationGenerateCvOriginImages")
                .append(')')
          }
}
