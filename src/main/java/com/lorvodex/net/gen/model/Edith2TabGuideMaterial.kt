/*
 * Holds five optional strings: link, title, subTitle, text and icon.
 */
package com.lorvodex.net.gen.model

data class Edith2TabGuideMaterial(
    val link: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val text: String? = null,
    val icon: String? = null,
)
