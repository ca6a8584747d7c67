/*
 * Three optional BigDecimal values, each null by default.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class JarvisCapaCommonResourceVersionConfig (

    val filter: BigDecimal? = null,

    val sticker: BigDecimal? = null,

    val font: BigDecimal? = null
)
