/*
 * A request body holding one optional requests value, null by default.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiMediaV1MediaAiPassersegPostRequestBody(
  var requests: ApiMediaV1MediaAiPassersegRequests? = null,
)
