/*
 * Drives a paged list of daily records. loadData fetches pages of 20, keeps entries with a
 * non-empty imageUrl, and either replaces or appends them in uiState. A plain isLoading flag is
 * set before the coroutine starts and cleared when it ends, which lets one load run at a time, and
 * currentPage holds the next page to request. After each successful page, media for that page's
 * cards is prefetched on the IO dispatcher in a separate coroutine. A failed refresh falls back to
 * a cached list, and other failures emit an error event.
 */
package com.soltarex.somo.feature.history.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cards.SomoCardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dorlera.SolveVelRepository
import app.history.state.SolveVelUiState
import app.greeting.WorkflowService

/**
 * 每日记录 ViewModel
 * 流程：分页加载 → 首页失败时回退缓存 → 加载成功后预取媒体
 */
class SolveVelViewModel(
    internal val repository: SolveVelRepository,
    internal val api: SomoCardManager,
    internal val paginator: WorkflowService
) : ViewModel() {

    internal val uiState       = MutableStateFlow(SolveVelUiState())
    val uiStateFlow: StateFlow<SolveVelUiState> = uiState.asStateFlow()

    /**
     * With no replay, tryEmit buffers up to 16 pending events for slow collectors; an event
     * emitted while nobody collects is not kept.
     */
    internal val eventChannel = MutableSharedFlow<UiEvent2>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<UiEvent2> = eventChannel.asSharedFlow()

    /**
     * Only read and written from loadData and its viewModelScope coroutine, which share the main
     * dispatcher.
     */
    private var isLoading  = false
    /**
     * Page number to request next; it is advanced only after a successful page whose response
     * reports more pages.
     */
    private var currentPage = 1

    init {
        // The first load starts as soon as the view model is created.
        loadData(refresh = true)
    }

    /** 加载入口：refresh 为 true 时从第一页刷新，否则加载下一页（带并发锁） */
    fun loadData(refresh: Boolean) {
        if (isLoading) return
        // Paging further is refused once a response said no pages remain; a refresh ignores this
        // and resets hasMoreData to true.
        if (!refresh && !uiState.value.hasMoreData) return
        isLoading = true

        if (refresh) {
            currentPage = 1
            uiState.update { it.copy(isRefreshing = true, hasMoreData = true) }
        } else {
            uiState.update { it.copy(isLoading = true) }
        }

        viewModelScope.launch {

            repository.fetchEmotionList(currentPage, 20)
                .onSuccess { response ->
                    val hasMore = currentPage < response.totalPage
                    val filtered = response.cardList.filter { !it.imageUrl.isNullOrEmpty() }
                    
                    // A refresh or a first page replaces the list; later pages append to the items
                    // already shown.
                    val merged = if (refresh || currentPage == 1) {
                        filtered
                    } else {
                        uiState.value.emotionItems + filtered
                    }

                    // Incremented after the request, so the next loadData(false) asks for the
                    // following page.
                    if (hasMore) currentPage++

                    uiState.update {
                        it.copy(
                            emotionItems = merged,
                            isLoading = false,
                            isRefreshing = false,
                            hasMoreData = hasMore,
                            isEmpty = merged.isEmpty()
                        )
                    }

                    // 预取本页媒体
                    viewModelScope.launch {
                        // Prefetch failures are only logged and never touch the list state.
                        try {
                            withContext(Dispatchers.IO) {
                                // Passes the unfiltered card list, including cards dropped by the
                                // imageUrl filter.
                                repository.prefetchMedia(response.cardList)
                            }
                        } catch (e: Exception) {
                            Log.w("SolveVelVM", "媒体预取失败", e)
                        }
                    }
                }
                .onFailure { e ->
                    Log.e("SolveVelVM", "loadData failed", e)
                    // Only a failed refresh reads the cache; a failed next-page load keeps the
                    // current items.
                    if (refresh) {
                        val cached = withContext(Dispatchers.IO) {
                            repository.loadCachedEmotionList()
                        }
                        // A null or empty cache is a miss. On a hit, hasMoreData stays true and
                        // currentPage stays 1, so a later loadData(false) requests page 1, which
                        // replaces the cached items.
                        if (cached != null && cached.cardList.isNotEmpty()) {
                            uiState.update {
                                it.copy(
                                    emotionItems = cached.cardList,
                                    isLoading = false,
                                    isRefreshing = false,
                                    isEmpty = false
                                )
                            }
                        } else {
                            eventChannel.tryEmit(UiEvent2.ShowError("加载失败，请检查网络后重试"))
                            uiState.update {
                                it.copy(
                                    isLoading = false,
                                    isRefreshing = false,
                                    isEmpty = it.emotionItems.isEmpty()
                                )
                            }
                        }
                    } else {
                        eventChannel.tryEmit(UiEvent2.ShowError("加载更多失败，请检查网络后重试"))
                        uiState.update { it.copy(isLoading = false, isRefreshing = false) }
                    }
                }
            // Cleared after either branch finishes, including the cache read; the prefetch
            // coroutine is not awaited.
            isLoading = false
        }
    }
}
