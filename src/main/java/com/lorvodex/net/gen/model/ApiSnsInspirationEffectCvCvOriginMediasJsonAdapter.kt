package com.lorvodex.net.gen.model

import n8.a_2
import n8.b
import n8.c
import java.lang.reflect.Constructor

public class ApiSnsInspirationEffectCvCvOriginMediasJsonAdapter(moshi: c) :
        a_2<ApiSnsInspirationEffectCvCvOriginMedias>() {
  private var options: b? = null
  private var nullableBigDecimalAdapter: a_2<java.math.BigDecimal?>? = null
  private var nullableStringAdapter: a_2<String?>? = null

  /**
   * Volatile, so a constructor stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ApiSnsInspirationEffectCvCvOriginMedias>? = null

  /**
   * The capacity of 61 is the exact length: 21 for the prefix, 39 for the name and 1 for ')'.
   */
  public override fun toString(): String =
          buildString(61) {
            append("GeneratedJsonAdapter(").append("ApiSnsInspirationEffectCvCvOriginMedias")
                .append(')')
          }
}
