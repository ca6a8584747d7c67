package com.lorvodex.net.gen.model

import n8.a_2
import n8.b
import n8.c
import java.lang.reflect.Constructor

public class ApiSnsV1MediaAiPhoto3dRequestsMediaJsonAdapter(moshi: c) :
        a_2<ApiSnsV1MediaAiPhoto3dRequestsMedia>() {
  private var options: b? = null
  private var bigDecimalAdapter: a_2<java.math.BigDecimal>? = null
  private var nullableStringAdapter: a_2<String?>? = null

  @Volatile
  private var constructorRef: Constructor<ApiSnsV1MediaAiPhoto3dRequestsMedia>? = null

  /**
   * The capacity of 57 is 21 for the prefix, 35 for the name and 1 for ')', the exact final
   * length.
   */
  public override fun toString(): String =
          buildString(57) {
            append("GeneratedJsonAdapter(").append("ApiSnsV1MediaAiPhoto3dRequestsMedia").append(')')
          }
}
