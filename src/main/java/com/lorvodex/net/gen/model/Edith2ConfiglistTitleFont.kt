/*
 * Holds one title font: its BigDecimal identifiers and types, display strings, nested font styles,
 * and plain and dynamic source packages, each with a URL and an MD5 value.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ConfiglistTitleFont (
    val id: BigDecimal?,

    val icon: String?,

    val name: String?,

    val fontStyles: Array<Edith2ConfiglistFontStyles>?,

    val sourcePackageUrl: String?,

    val sourcePackageMd5: String?,

    val processorType: BigDecimal?,

    val dynamicSourcePackageUrl: String?,

    val dynamicSourcePackageMd5: String?,

    val text: String?,

    val type: BigDecimal?
)
