/*
 * A request body with an optional image array and a cv type, both null by default.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ApiSnsInspirationGenerateCvPostRequestBody(
  var originImages: Array<ApiSnsInspirationGenerateCvOriginImages>? = null,
  var cvType: BigDecimal? = null,
)
