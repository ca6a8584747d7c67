/*
 * Pairs a text package value with its MD5; both default to null.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistFontStyles(
    val textPackage: String? = null,
    val md5: String? = null
)
