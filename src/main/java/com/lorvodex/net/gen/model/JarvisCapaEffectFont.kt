/*
 * Its id, name, package URL and MD5 are required non-null; both play timings default to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class JarvisCapaEffectFont (

    val id: BigDecimal,

    val name: String,

    val sourcePackageUrl: String,

    val sourcePackageMd5: String,

    val playStartTime: BigDecimal? = null,

    val playDuration: BigDecimal? = null
)
