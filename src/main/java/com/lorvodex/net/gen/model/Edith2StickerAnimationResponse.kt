/*
 * Wraps one optional sticker animation, which stays null when it is not set.
 */
package com.lorvodex.net.gen.model

data class Edith2StickerAnimationResponse(
    val stickerAnimation: Edith2StickerAnimation? = null,
)
