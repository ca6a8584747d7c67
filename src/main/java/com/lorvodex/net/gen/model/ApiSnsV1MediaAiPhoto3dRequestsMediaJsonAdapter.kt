/*
 * Declares a Moshi adapter type for ApiSnsV1MediaAiPhoto3dRequestsMedia with delegate slots for
 * BigDecimal and nullable String plus a cached-constructor slot, all starting null.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class ApiSnsV1MediaAiPhoto3dRequestsMediaJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiSnsV1MediaAiPhoto3dRequestsMedia>() {
  private var options: Options? = null
  private var bigDecimalAdapter: JsonAdapter<java.math.BigDecimal>? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null

  /**
   * Volatile, so a constructor reference written by one thread is visible to readers on other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<ApiSnsV1MediaAiPhoto3dRequestsMedia>? = null

  public override fun toString(): String =
          buildString(57) {
            append("GeneratedJsonAdapter(").append("ApiSnsV1MediaAiPhoto3dRequestsMedia").append(')')
          }
}
