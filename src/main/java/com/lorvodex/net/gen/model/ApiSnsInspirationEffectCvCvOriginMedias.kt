/*
 * Holds an optional file id, numeric media type and unique id for one media entry.
 */
package com.lorvodex.net.gen.model

data class ApiSnsInspirationEffectCvCvOriginMedias(
    val fileId: String? = null,
    val mediaType: java.math.BigDecimal? = null,
    val uniqueId: String? = null
)
