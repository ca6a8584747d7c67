/*
 * Immutable values for one scene page; the sticker fields are nullable, so a scene may have no
 * sticker.
 */
package com.soltarex.somo.feature.whitenoise.ui

internal data class WhiteNoiseScenePageModel(
    val sceneId: String,
    val backgroundImageUrl: String,
    val shortTitle: String,
    val displayOnlineCount: Int,
    val discColor: Int,
    val textIconColor: Int,
    val stickerType: String?,
    val stickerLeft: Float?,
    val stickerTop: Float?
)
