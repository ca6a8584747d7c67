/*
 * Data holder for the recommend-template request, with three nullable fields that default to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody(
  var fragmentCount: BigDecimal? = null,
  var materialType: BigDecimal? = null,
  var recommendFragmentInfos: Array<ApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfos>? = null,
)
