/*
 * Request body holding a nullable array of recommended images and an optional source number that
 * defaults to null.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiSnsV1VideoTemplateRecommendImageTemplatePostRequestBody(

  val recommendImages: Array<ApiSnsV1VideoTemplateRecommendImageTemplateRecommendImages>?,

  val source: Int? = null
)
