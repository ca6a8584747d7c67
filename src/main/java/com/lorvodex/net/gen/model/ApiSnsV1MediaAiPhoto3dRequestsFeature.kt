/*
 * Carries two optional arrays of BigDecimal values, both null unless given.
 */
package com.lorvodex.net.gen.model

data class ApiSnsV1MediaAiPhoto3dRequestsFeature(
    val int32Array: Array<java.math.BigDecimal>? = null,
    val fp64Array: Array<java.math.BigDecimal>? = null
)
