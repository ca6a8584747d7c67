/*
 * Data holder for the user image-template request; every field is nullable and defaults to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody(
  var userId: String? = null,
  var imageTemplateId: BigDecimal? = null,
  var pageSize: Int? = null,
)
