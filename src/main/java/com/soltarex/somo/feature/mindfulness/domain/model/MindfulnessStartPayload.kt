/*
 * Bundles a session with its H5 manifest and runtime config map; the last three fields are
 * optional and default to null.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import androidx.annotation.Keep

@Keep
data class MindfulnessStartPayload(
    val session: MindfulnessSession,
    val h5Manifest: MindfulnessH5Manifest,
    val runtimeConfig: Map<String, Any>,
    val practiceIndex: Int? = null,
    val materialSnapshotJson: String? = null,
    val focusedDays: Int? = null,
)
