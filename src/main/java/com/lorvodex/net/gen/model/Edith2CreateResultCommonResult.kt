/*
 * Generic create result: a required success flag, plus an optional code and message.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2CreateResultCommonResult(
        var success: Boolean,

        var code: BigDecimal? = null,

        var message: String? = null
)
