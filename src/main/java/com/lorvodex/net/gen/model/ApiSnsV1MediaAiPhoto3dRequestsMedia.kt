/*
 * Describes one media item; type must be passed, while rawData, fileId and url default to null.
 */
package com.lorvodex.net.gen.model

data class ApiSnsV1MediaAiPhoto3dRequestsMedia(
    val type: java.math.BigDecimal?,
    val rawData: String? = null,
    val fileId: String? = null,
    val url: String? = null
)
