/*
 * Holds one request body's values; only weight and version have no default, so each caller must
 * pass them, even as null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * As this data class holds an Array, the generated equals and hashCode compare that array by
 * reference, not by contents.
 */
data class Edith2ApiSnsV1VideoTemplatePhotoAlbumsPostRequestBody(
  val weight: BigDecimal?,
  val version: BigDecimal?,
  val photoAlbumId: BigDecimal? = null,
  val categoryId: BigDecimal? = null,
  val pageSize: String? = null,
  val isPosition: Boolean? = null,
  val source: BigDecimal? = null,
  val recommendAlbumId: BigDecimal? = null,
  val recommendFragmentInfos: Array<ApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfos>?
      = null,
)
