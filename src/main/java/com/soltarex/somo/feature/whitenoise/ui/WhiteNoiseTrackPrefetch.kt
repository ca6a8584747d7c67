/*
 * Fetches the remaining swipe-deck tracks one at a time, stopping as soon as the request
 * generation or the current track changes. Each fetched item is merged into the UI-state cache
 * unless the ViewModel reports itself unavailable. The cache is pruned to cards still in the deck.
 * The collected items are then turned into media requests, and the sync manager's selection is
 * replaced only when their URL set differs.
 */
package com.soltarex.somo.feature.whitenoise.ui

import app.whitenoise3.AssetRequest
import app.whitenoise3.WhiteNoiseSwipeCard
import app.whitenoise.WhiteNoiseSyncManager
import data.getScene
import app.whitenoise2.WhiteNoisePlayerData
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update

/**
 * 首张白噪音到手后，在后台依次获取刷卡堆里其余曲目的数据。
 *
 * 取到的数据在 [WhiteNoisePlayerViewModel.isUnavailable] 为假时写进
 * [WhiteNoisePlayerUiState.sceneDataCache]，最后把这些曲目的媒体项交给同步管理器。
 *
 * 每次取数前后都重核请求世代与当前曲目，不一致即停止。
 */
internal class WhiteNoiseTrackPrefetch(
    private val pendingTracks: List<WhiteNoiseSwipeCard>,
    private val viewModel: WhiteNoisePlayerViewModel,
    private val requestId: Long,
    private val trackId: String,
) {
    /** 请求世代未变，且当前曲目仍是 [trackId]。 */
    private fun isCurrent(): Boolean = requestId == viewModel.playCounter &&
        viewModel.uiState.value.playerData?.sceneId == trackId

    /** 把新取到的一首并进缓存，只保留刷卡堆里仍有的曲目。 */
    private fun cacheScene(fetched: WhiteNoisePlayerData) {
        // The deck ids are read inside update, so a card removed meanwhile also loses its cache
        // entry: deck {a,b}, cache {a,c}, fetched b gives {a,b}.
        viewModel.uiState.update { state ->
            val cacheIds = state.swipeDeck.map(WhiteNoiseSwipeCard::sceneId).toSet()
            val merged = (if (state.sceneDataCache.isEmpty()) mapOf(fetched.sceneId to fetched) else state.sceneDataCache + (fetched.sceneId to fetched))
                .filterKeys { it in cacheIds }
            state.copy(sceneDataCache = merged)
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        val loaded = buildList {
            pendingTracks.forEach { card ->
                scope.ensureActive()
                // This return leaves invoke itself, so tracks already fetched are not synced when
                // the request has gone stale.
                if (!isCurrent()) return
                // Lookup order is the repository's displayFor, then the cache, then a full
                // getScene fetch.
                val data = try {
                    viewModel.repository.displayFor(card.sceneId)
                        ?: viewModel.uiState.value.sceneDataCache[card.sceneId]
                            ?: viewModel.repository.getScene(card.sceneId)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that cancelling the scope is not swallowed as a
                    // fetch failure.
                    throw e
                } catch (e: Exception) {
                    // Any other failure skips only this card, and the loop moves on to the next
                    // one.
                    return@forEach
                }
                scope.ensureActive()
                if (!isCurrent()) return
                // Data is still added to loaded when caching is skipped, so it can still be
                // synced.
                if (!viewModel.isUnavailable()) cacheScene(data)
                add(data)
            }
        }
        if (loaded.isEmpty()) return

        // 不是当前在播曲目的媒体项，去掉空地址并按地址去重后作为待同步集合；
        // 只有地址集合与已选集合不同时才重新同步。
        viewModel.sceneCache.run {
            // Cancellation is checked once more before the lock is taken.
            coroutineContext.ensureActive()
            // The current scene is read and selectedItems is written under the same lock.
            synchronized(lock) {
                val currentId = currentScene?.sceneId
                val nextItems = loaded
                    .filter { it.sceneId != currentId }
                    .flatMap(WhiteNoiseSyncManager::mediaItemsOf)
                    .filter { it.url.isBlank().not() }
                    .distinctBy(AssetRequest::url)
                // The comparison uses sets, so reordered URLs such as [u1,u2] versus [u2,u1] do
                // not restart the sync.
                if (nextItems.map(AssetRequest::url).toSet() != selectedItems.map(AssetRequest::url).toSet()) {
                    selectedItems = nextItems
                    startMediaSync()
                }
            }
        }
    }
}
