/*
 * Describes a font resource: id, name, package URL and MD5 must be passed, even as null, while the
 * start time and duration default to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ConfiglistEffectFont(
    val id: BigDecimal?,
    val name: String?,
    val sourcePackageUrl: String?,
    val sourcePackageMd5: String?,
    val playStartTime: BigDecimal? = null,
    val playDuration: BigDecimal? = null
)
