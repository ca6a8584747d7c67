/*
 * Value holding a scene id, an ownership flag and an optional online count.
 */
package com.soltarex.somo.feature.whitenoise.ui

data class DisplayTarget(
    val sceneId: String,
    val sessionOwned: Boolean,
    val onlineCount: Int?
)
