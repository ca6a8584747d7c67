package com.lorvodex.net.gen.model

import n8.a_2
import n8.b
import n8.c

public class ApiSnsV1MediaAiPhoto3dRequestsJsonAdapter(moshi: c) :
        a_2<ApiSnsV1MediaAiPhoto3dRequests>() {
  private var options: b? = null
  private var stringAdapter: a_2<String>? = null
  private var arrayOfApiSnsV1MediaAiPhoto3dRequestsRequestsAdapter:
          a_2<Array<ApiSnsV1MediaAiPhoto3dRequestsRequests>>? = null

  /**
   * The capacity of 52 is 21 for the prefix, 30 for the name and 1 for ')', the exact final
   * length.
   */
  public override fun toString(): String =
          buildString(52) {
            append("GeneratedJsonAdapter(").append("ApiSnsV1MediaAiPhoto3dRequests").append(')')
          }
}
