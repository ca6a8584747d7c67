/*
 * Turns the repository's bootstrap response into scene metadata keyed by scene key, and passes an
 * explicit account through to the repository for overview and forced bootstrap fetches. load reads
 * the account from the current snapshot, fetches bootstrap without forcing a refresh, calls
 * requireSnapshot for that account, and then maps the scenes.
 */
package app.whitenoise

import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfo
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseBootstrapDto

class BootstrapLoadLambda(
    private val repository: WhiteNoiseRepository,
) {
    suspend fun overviewFor(account: AccountScope) =
        repository.fetchOverview(account, false)

    suspend fun bootstrapForced(account: AccountScope): WhiteNoiseBootstrapDto? {
        return repository.fetchBootstrap(account, forceRefresh = true)
    }

    suspend fun load(): Map<String, WhiteNoiseSceneInfo> {
        val account = repository.currentSnapshot().account
        // A null bootstrap yields an empty map, which resolve treats as nothing to cache.
        val dto = repository.fetchBootstrap(account, forceRefresh = false) ?: return emptyMap()
        repository.requireSnapshot(account)
        // Scenes whose key is null, empty or only whitespace are dropped, and a key like " rain "
        // becomes "rain". A missing title, short title or cover URL becomes an empty string, and
        // when trimmed keys repeat, toMap keeps the last one.
        return (dto.scenes ?: emptyList()).mapNotNull { s ->
            s.sceneKey?.trim()?.takeIf { it.isNotEmpty() }?.let { id ->
                id to WhiteNoiseSceneInfo(
                    sceneId = id,
                    title = s.title ?: "",
                    shortTitle = s.shortTitle ?: "",
                    coverUrl = s.assets?.coverImage?.url ?: "",
                )
            }
        }.toMap()
    }
}
