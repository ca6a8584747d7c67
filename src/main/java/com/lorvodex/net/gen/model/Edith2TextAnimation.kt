/*
 * Holds one text animation's Int id and weight, its name, iconUrl, resourceUrl, resourceMd5 and a
 * Double defaultSpeed, all optional.
 */
package com.lorvodex.net.gen.model

data class Edith2TextAnimation(
    val id: Int? = null,
    val name: String? = null,
    val weight: Int? = null,
    val iconUrl: String? = null,
    val resourceUrl: String? = null,
    val resourceMd5: String? = null,
    val defaultSpeed: Double? = null,
)
