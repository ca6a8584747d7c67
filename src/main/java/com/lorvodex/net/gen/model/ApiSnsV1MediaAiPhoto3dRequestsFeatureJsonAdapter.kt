/*
 * Declares a Moshi adapter type for ApiSnsV1MediaAiPhoto3dRequestsFeature; its one nullable
 * BigDecimal-array delegate slot matches the type of both of the model's array fields.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class ApiSnsV1MediaAiPhoto3dRequestsFeatureJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiSnsV1MediaAiPhoto3dRequestsFeature>() {
  private var options: Options? = null
  private var nullableArrayOfBigDecimalAdapter: JsonAdapter<Array<java.math.BigDecimal>?>? = null

  @Volatile
  private var constructorRef: Constructor<ApiSnsV1MediaAiPhoto3dRequestsFeature>? = null

  /**
   * Capacity 59 equals the 21-character prefix, the 37-character class name and the closing
   * parenthesis.
   */
  public override fun toString(): String =
          buildString(59) {
            append("GeneratedJsonAdapter(").append("ApiSnsV1MediaAiPhoto3dRequestsFeature")
                .append(')')
          }
}
