/*
 * Media reference with an optional numeric type and three optional string sources.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class ApiMediaV1MediaAiPassersegRequestsMedia(
    val type: BigDecimal? = null,
    val rawData: String? = null,
    val fileId: String? = null,
    val url: String? = null
)
