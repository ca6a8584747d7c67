package fallback

import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest

/**
 * A second source of the mindfulness H5 manifest, asked when the regular manifest fetch has
 * nothing; null when it has none either.
 */
interface ManifestFallbackSource {
    suspend fun resolveManifest(): MindfulnessH5Manifest?
}
