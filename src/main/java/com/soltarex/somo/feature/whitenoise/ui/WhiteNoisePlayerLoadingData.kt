/*
 * Holds what the player's loading screen receives: a scene id, an optional background URL and text
 * lines.
 */
package com.soltarex.somo.feature.whitenoise.ui

data class WhiteNoisePlayerLoadingData(
    val sceneId: String,
    val backgroundUrl: String?,
    val lines: List<String>,
)
