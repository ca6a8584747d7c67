/*
 * A background image on local storage: the URL it stands for, its absolute file path and its MIME
 * type.
 */
package com.soltarex.somo.feature.mindfulness.h5

data class MindfulnessH5BackgroundAsset(
    val sourceUrl: String,
    val filePath: String,
    val mimeType: String,
)
