package com.lorvodex.net.gen.model

import n8.a_2
import n8.b
import n8.c
import java.lang.reflect.Constructor

public class ApiSnsV1MediaAiPhoto3dRequestsFeatureJsonAdapter(moshi: c) :
        a_2<ApiSnsV1MediaAiPhoto3dRequestsFeature>() {
  private var options: b? = null
  private var nullableArrayOfBigDecimalAdapter: a_2<Array<java.math.BigDecimal>?>? = null

  @Volatile
  private var constructorRef: Constructor<ApiSnsV1MediaAiPhoto3dRequestsFeature>? = null

  /**
   * The capacity of 59 is 21 for the prefix, 37 for the name and 1 for ')', the exact final
   * length.
   */
  public override fun toString(): String =
          buildString(59) {
            append("GeneratedJsonAdapter(").append("ApiSnsV1MediaAiPhoto3dRequestsFeature")
                .append(')')
          }
}
