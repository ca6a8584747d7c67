/*
 * Pairs an optional category string with an optional array of text animations.
 */
package com.lorvodex.net.gen.model

data class Edith2TextAnimationCategory(
    val category: String? = null,
    val textAnimations: Array<Edith2TextAnimation>? = null,
)
