/*
 * Declares a Moshi adapter type for ApiSnsInspirationEffectCvCvOriginMedias whose slots for name
 * options, delegate adapters and a cached constructor all start null.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class ApiSnsInspirationEffectCvCvOriginMediasJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiSnsInspirationEffectCvCvOriginMedias>() {
  private var options: Options? = null
  private var nullableBigDecimalAdapter: JsonAdapter<java.math.BigDecimal?>? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null

  @Volatile
  private var constructorRef: Constructor<ApiSnsInspirationEffectCvCvOriginMedias>? = null

  /**
   * Capacity 61 is exact: 21 characters of prefix, 39 of the class name and one closing
   * parenthesis.
   */
  public override fun toString(): String =
          buildString(61) {
            append("GeneratedJsonAdapter(").append("ApiSnsInspirationEffectCvCvOriginMedias")
                .append(')')
          }
}
