/*
 * Describes a scene by id, full and short titles, and cover URL.
 */
package com.soltarex.somo.basework.common.audio

data class WhiteNoiseSceneInfo(
    val sceneId: String,
    val title: String,
    val shortTitle: String,
    val coverUrl: String
)
