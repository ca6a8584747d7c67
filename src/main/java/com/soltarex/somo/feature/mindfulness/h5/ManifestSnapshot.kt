package com.soltarex.somo.feature.mindfulness.h5

import androidx.annotation.Keep
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest

/**
 * Manifest 数据快照。
 */
@Keep
internal data class ManifestSnapshot(
    val version: String,
    val bundleUrl: String,
    val entry: String,
    val sha256: String,
    val md5: String?,
    val forceUpdate: Boolean,
    val minAppVersion: String?,
) {
    /**
     * An empty companion, so extension functions can be attached to ManifestSnapshot itself.
     */
    companion object

    fun toDomain(): MindfulnessH5Manifest = MindfulnessH5Manifest(
        version = version,
        bundleUrl = bundleUrl,
        entry = entry,
        sha256 = sha256,
        md5 = md5,
        forceUpdate = forceUpdate,
        minAppVersion = minAppVersion,
    )
}
