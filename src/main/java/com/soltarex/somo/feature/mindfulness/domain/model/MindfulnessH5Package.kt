/*
 * Groups a manifest with its package root directory and two paths to the index file, one of them
 * relative.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import androidx.annotation.Keep

@Keep
data class MindfulnessH5Package(
    val manifest: MindfulnessH5Manifest,
    val packageRootDir: String,
    val indexFilePath: String,
    val indexRelativePath: String
)
