/*
 * Holds an optional BigDecimal type and three optional strings, each null by default.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2PasserMediaMedia(
    var type: BigDecimal? = null,
    var rawData: String? = null,
    var fileId: String? = null,
    var url: String? = null,
)
