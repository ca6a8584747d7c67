/*
 * A request body with an optional media array and an effect id, both null by default.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ApiSnsInspirationEffectCvPostRequestBody(
  var cvOriginMedias: Array<ApiSnsInspirationEffectCvCvOriginMedias>? = null,
  var effectId: BigDecimal? = null,
)
