/*
 * Builds the start payload for a mindfulness session from the arguments held by the builder.
 * build() takes one of three paths. Onboarding always goes to configStore.startSession. Otherwise
 * useManifest picks a payload assembled locally from manifestProvider, and the remaining case
 * hands every argument to startSession. Both stores are reached through the controller, so the
 * builder keeps no state of its own.
 */
package app.mindfulness.launcher

import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSessionStatus
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStartPayload
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep

internal class StartPayloadBuilder(
    private val source: MindfulnessSource,
    private val controller: MindfulnessLauncher,
    private val sessionId: String,
    private val useManifest: Boolean,
    private val title: String,
    private val sourceTag: String,
    private val payloadTag: String,
    private val openMode: MindfulnessOpenMode,
    private val path: String,
    private val reuseCache: Boolean
) {

    suspend fun build(): MindfulnessStartPayload {
        // Onboarding is checked before useManifest, so it wins; title, path and openMode are
        // dropped and reuseCache is passed as false.
        if (source == MindfulnessSource.ONBOARDING) {
            return controller.configStore.startSession(
                source,
                null,
                sessionId,
                null,
                null,
                false
            )
        }
        return if (useManifest) {
            // Builds an already completed session straight from the locally available manifest.
            val manifest = controller.manifestProvider.loadManifest() ?: throw MindfulnessException.InvalidManifest()
            // The session carries sourceTag, not the source enum, and the payload gets an empty
            // map, null and payloadTag.
            MindfulnessStartPayload(
                MindfulnessSession(
                    sessionId = sessionId,
                    status = MindfulnessSessionStatus.COMPLETED,
                    title = title,
                    step = MindfulnessStep.RESULT,
                    completion = 100,
                    source = sourceTag
                ),
                manifest,
                emptyMap(),
                null,
                payloadTag
            )
        } else {
            controller.configStore.startSession(
                source = source,
                openMode = openMode,
                sessionId = sessionId,
                title = title,
                path = path,
                reuseCache = reuseCache
            )
        }
    }
}
