/*
 * Holds six optional request fields, each defaulting to null so any of them may be left out.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiSnsV1VideoTemplateImageTemplatesPostRequestBody(
    var imageTemplateId: java.math.BigDecimal? = null,
    var categoryId: java.math.BigDecimal? = null,
    var pageSize: Int? = null,
    var isPosition: Boolean? = null,
    var version: java.math.BigDecimal? = null,
    var source: Int? = null,
)
