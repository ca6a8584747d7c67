/*
 * Rebuilds the mindfulness H5 manifest by fetching the greeting again with only the current time
 * set, and returns null when the fetch fails or the reply has no material.
 */
package com.soltarex.somo

import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import fallback.ManifestFallbackSource
import app.greeting.SomoGreetingService

/**
 * 正念 H5 manifest 的兜底来源：重新请求问候接口，
 * 从 mindfulnessEntry.mindfulnessMaterial 构造 MindfulnessH5Manifest。
 * 取不到 material 时返回 null。
 */
class MindfulnessManifestFallback(
    private val greetingSource: SomoGreetingService,
) : ManifestFallbackSource {

    override suspend fun resolveManifest(): MindfulnessH5Manifest? {
        // A failed Result and a missing mindfulnessEntry both collapse to null here, so the caller
        // cannot tell a request error from an empty reply.
        val reply = greetingSource.fetchGreeting(
                time = System.currentTimeMillis(),
                description = null,
                code = null,
                needGreetingMessage = null,
            ).getOrNull()
            ?.mindfulnessEntry?.mindfulnessMaterial
        if (reply == null) {
            SomoLog.w("MDF/GreetingEntry", "[manifestFallback] greeting 无 mindfulnessMaterial")
            return null
        }
        // Uses the same field mapping as handleMindfulnessEntry; the mapper's result, null
        // included, is returned unchanged.
        return app.mindfulness.MindfulnessMapper.toH5Manifest(
            com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessH5ManifestDto(
                h5VersionAlias = reply.h5Version,
                h5ZipAlias = reply.h5Zip,
                entry = reply.entry,
                sha256 = reply.sha256,
                md5 = reply.md5,
                forceUpdate = reply.forceUpdate,
                minAppVersion = reply.minAppVersion,
            )
        )
    }
}
