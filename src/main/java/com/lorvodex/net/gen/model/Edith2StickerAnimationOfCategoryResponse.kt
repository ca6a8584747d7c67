/*
 * Holds the response's optional array of sticker animation categories, null by default.
 */
package com.lorvodex.net.gen.model

data class Edith2StickerAnimationOfCategoryResponse(
    val stickerAnimationOfCategory: Array<Edith2StickerAnimationCategory>? = null,
)
