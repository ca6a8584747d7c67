/*
 * Holds a scene's count and seconds until its next refresh.
 */
package com.soltarex.somo.basework.common.audio

data class WhiteNoiseSceneDisplay(
    val sceneId: String,
    val count: Int,
    val nextRefreshSeconds: Int
)
