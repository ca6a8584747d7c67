/*
 * Has the same fields as ApiSnsV1MediaAiPhoto3dRequestsMedia, except that type also defaults to
 * null.
 */
package com.lorvodex.net.gen.model

data class ApiSnsV1MediaAiPhoto3dRequestsMedias(
    val type: java.math.BigDecimal? = null,
    val rawData: String? = null,
    val fileId: String? = null,
    val url: String? = null
)
