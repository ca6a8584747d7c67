/*
 * Holds a category name and its sticker animations; either field may be null.
 */
package com.lorvodex.net.gen.model

public data class Edith2StickerAnimationCategory(
  val category: String? = null,
  val stickerAnimations: Array<Edith2StickerAnimation>? = null,
)
