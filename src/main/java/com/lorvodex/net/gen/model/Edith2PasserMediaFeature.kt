/*
 * Holds two optional arrays of BigDecimal, and each is null by default.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2PasserMediaFeature(
    var int32Array: Array<BigDecimal>? = null,
    var fp64Array: Array<BigDecimal>? = null,
)
