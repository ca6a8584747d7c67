/*
 * Pairs an image model of any type with an optional video URL.
 */
package com.soltarex.somo.feature.whitenoise.ui

internal data class HeroAsset(
    val imageModel: Any,
    val videoUrl: String?,
)
