package com.lorvodex.net.gen.model

import n8.a_2
import n8.b
import n8.c
import java.lang.reflect.Constructor

public class ApiSnsV1MediaAiPhoto3dRequestsMediasJsonAdapter(moshi: c) :
        a_2<ApiSnsV1MediaAiPhoto3dRequestsMedias>() {
  private var options: b? = null
  private var nullableBigDecimalAdapter: a_2<java.math.BigDecimal?>? = null
  private var nullableStringAdapter: a_2<String?>? = null

  @Volatile
  private var constructorRef: Constructor<ApiSnsV1MediaAiPhoto3dRequestsMedias>? = null

  /**
   * The capacity of 58 is 21 for the prefix, 36 for the name and 1 for ')', the exact final
   * length.
   */
  public override fun toString(): String =
          buildString(58) {
            append("GeneratedJsonAdapter(").append("ApiSnsV1MediaAiPhoto3dRequestsMedias")
                .append(')')
          }
}
