/*
 * Describes a downloadable H5 bundle: its version, URL, entry, checksums and update flags.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import androidx.annotation.Keep

@Keep
data class MindfulnessH5Manifest(
    val version: String,
    val bundleUrl: String,
    val entry: String,
    val sha256: String,
    val md5: String?,
    val forceUpdate: Boolean,
    val minAppVersion: String?,
) {
    /**
     * The key prefers sha256, then md5, then the URL. For example, version "1.2" with an empty
     * sha256 and md5 "ab" gives "1.2_ab".
     */
    val cacheKey: String
        get() = when {
            sha256.isNotEmpty() -> "${version}_$sha256"
            !md5.isNullOrEmpty() -> "${version}_$md5"
            else -> "${version}_$bundleUrl"
        }
}
