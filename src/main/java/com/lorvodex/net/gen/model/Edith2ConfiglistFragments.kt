/*
 * Describes one fragment: duration, scale, tip text, size, a 3D photo flag, ability codes and
 * extra JSON text. Every field defaults to null, and abilities is compared by reference under data
 * class equality.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistFragments(
    val duration: Double? = null,
    val scale: String? = null,
    val tipMsg: String? = null,
    val metaHeight: Int? = null,
    val metaWidth: Int? = null,
    val threeDimensionalPhoto: Boolean? = null,
    val abilities: Array<Int?>? = null,
    val extraCvJson: String? = null
)
