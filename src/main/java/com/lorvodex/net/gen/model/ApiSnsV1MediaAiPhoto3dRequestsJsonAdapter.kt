/*
 * Declares a Moshi adapter type for ApiSnsV1MediaAiPhoto3dRequests with slots for name options, a
 * String delegate and a delegate for the requests array.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class ApiSnsV1MediaAiPhoto3dRequestsJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiSnsV1MediaAiPhoto3dRequests>() {
  private var options: Options? = null
  private var stringAdapter: JsonAdapter<String>? = null
  private var arrayOfApiSnsV1MediaAiPhoto3dRequestsRequestsAdapter:
          JsonAdapter<Array<ApiSnsV1MediaAiPhoto3dRequestsRequests>>? = null

  /**
   * Capacity 52 is 21 prefix characters, 30 for the class name and one for the parenthesis.
   */
  public override fun toString(): String =
          buildString(52) {
            append("GeneratedJsonAdapter(").append("ApiSnsV1MediaAiPhoto3dRequests").append(')')
          }
}
