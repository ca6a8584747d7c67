/*
 * Keeps the emotion detail screen's state in one MutableStateFlow and its one-off events in a
 * buffered channel, which the screen reads through uiStateFlow, eventFlow, collectPageEvents and
 * collectUiEvents. LoadDorleRaAction does the loading, both at creation and on refresh.
 * setPreloadData and loadFromCache only fill fields that are still empty, so they never replace
 * data already present. Save, share and live-photo actions all read imageUrls, videoUrls and
 * cardDetails at currentPage, and save and share both return early while isSharing is set.
 */
package com.soltarex.somo.feature.history.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.emotion.detail.TimelineCallbacks
import app.history.state.DorleRaUiState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper
import com.soltarex.somo.basework.common.livephoto.LivePhotoSaveService
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.feature.history.data.model.DorleRaModel
import com.soltarex.somo.feature.history.data.model.DorleRaModelList
import com.soltarex.somo.feature.history.data.model.EmotionCardDetail
import com.soltarex.somo.feature.history.data.model.albumSaveDecision
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import feature.history.DorleRaRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 情绪详情页的 ViewModel：管理页面状态、加载卡片数据、预取图片并保存卡片到相册。
 */
class DorleRaViewModel(
    private val application: Application,
    internal val repository: DorleRaRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Set to true only by prefetchImages when there is at least one URL. Nothing here sets it back
     * to false.
     */
    var hasPrefetched = false

    // The detail route passes its ids as path strings, other callers as longs.
    internal val cardId: Long = savedStateHandle.get<Any>("cardId")?.toString()?.toLongOrNull() ?: 0L
    /**
     * Starts as cardId, which is 0 when the argument is missing or not numeric (for example "12"
     * gives 12 and "abc" gives 0). This is the id loadFromCache passes to the repository.
     */
    private var selectedCardId = cardId
    /**
     * Null when the argument is absent or does not parse as a number.
     */
    internal var eventId: Long? = savedStateHandle.get<Any>("eventId")?.toString()?.toLongOrNull()

    internal val uiState = MutableStateFlow(DorleRaUiState())
    val uiStateFlow: StateFlow<DorleRaUiState> = uiState.asStateFlow()

    /**
     * With a buffered channel, trySend succeeds without a collector until the buffer fills.
     * receiveAsFlow hands each event to only one collector.
     */
    internal val eventChannel = Channel<UiEvent>(Channel.BUFFERED)
    val eventFlow: Flow<UiEvent> = eventChannel.receiveAsFlow()

    init {
        // Loading starts as soon as the view model is created, before the screen calls anything.
        viewModelScope.launch { LoadDorleRaAction(this@DorleRaViewModel)() }
    }

    /** 尚无卡片数据时从仓库加载，并在状态仍为空时写入。 */
    suspend fun loadFromCache() {
        // Returns as soon as detailList holds any card. Otherwise the cached history is applied
        // inside update and is skipped if chatHistory was filled in the meantime.
        if (!uiState.value.detailList?.cardDetails.isNullOrEmpty()) {
            return
        }
        val cards = repository.loadCachedChatHistory(selectedCardId, eventId)
        if (cards != null) {
            uiState.update {
                if (it.chatHistory.isNullOrEmpty()) it.copy(chatHistory = cards) else it
            }
        }
    }

    /** 预加载当前状态中的图片。 */
    fun prefetchImages() {
        val imageUrls: List<String> = uiState.value.imageUrls
        if (imageUrls.isEmpty()) return
        // The flag is set before the downloads run, so it means prefetch was started, not that it
        // finished.
        hasPrefetched = true
        viewModelScope.launch(Dispatchers.IO) {
            imageUrls.filter { it.isNotEmpty() }.forEach { url ->
                try {
                    Glide.with(application).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).preload()
                } catch (e: Exception) {
                    Log.w("DorleRaVM", "图片预取失败: $url", e)
                }
            }
        }
    }


    /** 保存情绪详情卡片图片到相册。 */
    fun saveCardToAlbum(context: Context) {
        val state = uiState.value
        if (state.isSharing) return
        val page: Int = state.currentPage
        // A page with no video URL returns here before isSharing is set. A missing image URL does
        // not stop the save and falls back to an empty string.
        val url = state.videoUrls.getOrNull(page) ?: return
        val imageUrl: String = state.imageUrls.getOrNull(page) ?: ""
        val model = uiState.value.detailList?.cardDetails?.getOrNull(page)
        // albumSaveDecision is called on a nullable model, so a page past the end of cardDetails
        // still gets a watermark decision.
        val addWatermark = model.albumSaveDecision().addWatermark
        // isSharing is set before the coroutine starts, so a second tap during the save returns at
        // the isSharing check.
        uiState.update { it.copy(isSharing = true) }
        viewModelScope.launch {
            val result = LivePhotoSaveService.saveLivePhoto(
                context = context,
                imageUrl = imageUrl,
                videoUrl = url,
                addWatermark = addWatermark,
                sourceImageUrl = model?.sourceImageUrl?.takeIf { it.isNotEmpty() },
            )
            // isSharing is cleared whatever the result. The toast text depends only on
            // imageSuccess.
            uiState.update { it.copy(isSharing = false) }
            eventChannel.trySend(UiEvent.ShowToast(if (result.imageSuccess) "已保存到相册" else "保存失败，请稍后重试"))
        }
    }


    /** 重新从网络加载当前卡片。 */
    fun refresh() {
        uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch { LoadDorleRaAction(this@DorleRaViewModel)() }
    }

    fun onPageSelected(page: Int) {
        // Returns the same state for the same page, so repeated selections cause no update.
        uiState.update { if (it.currentPage == page) it else it.copy(currentPage = page) }
    }

    /**
     * Seeds the pager with the details the list already had, so the page draws before the detail
     * request answers. The colours belong to the screen's own background and are not kept here.
     */
    fun setPreloadData(cards: List<EmotionCardDetail>?, details: List<EmotionCardDetail>?, startColor: Long, endColor: Long) {
        // cards takes precedence over details. For example, if cards is null and details has 3
        // items, the seed comes from details.
        val seed = (cards ?: details).orEmpty()
        if (seed.isEmpty()) return
        uiState.update {
            // Seeds only while detailList is null, so it never replaces data the load has already
            // written.
            if (it.detailList != null) it
            else it.copy(detailList = DorleRaModelList(cardDetails = DorleRaModel.collapseToLatestTry(seed.map(DorleRaModel::fromCardDetail))))
        }
    }

    /** 下载所有 LivePhoto 视频到本地，按页码记录路径。 */
    fun preloadAllLivePhotos() {
        val videoUrls = uiState.value.videoUrls
        videoUrls.forEachIndexed { page, url ->
            if (url.isEmpty() || uiState.value.videoLocalPaths.containsKey(page)) return@forEachIndexed
            viewModelScope.launch {
                val path = try {
                    LivePhotoHelper.downloadVideo(application, url)
                } catch (e: Exception) {
                    Log.w("DorleRaVM", "LivePhoto 下载失败: $url", e)
                    null
                }
                if (path != null) {
                    // The path is merged into the current map inside update, so downloads for
                    // different pages that finish close together keep each other's entries.
                    uiState.update { it.copy(videoLocalPaths = it.videoLocalPaths + (page to path)) }
                }
            }
        }
    }

    /**
     * A tap on the image plays the current page's live photo; the first tap also marks the
     * auto-play as done. Pages without a video ignore the tap.
     */
    fun toggleLivePhoto() {
        val state = uiState.value
        val url = state.videoUrls.getOrNull(state.currentPage)
        if (url.isNullOrEmpty()) return
        // If the current page has no local video, downloads start for every page that is still
        // missing one, not only the current page.
        if (!state.videoLocalPaths.containsKey(state.currentPage)) {
            preloadAllLivePhotos()
        }
        uiState.update { it.copy(hasAutoPlayedLivePhoto = true) }
    }

    /** 分享当前页图片，带水印规则同保存。 */
    fun sharePostcard(context: Context) {
        val state = uiState.value
        if (state.isSharing) return
        val page = state.currentPage
        // Sharing needs a non-empty image URL for the current page. Without one it returns before
        // isSharing is set.
        val imageUrl = state.imageUrls.getOrNull(page)?.takeIf { it.isNotEmpty() } ?: return
        val model = state.detailList?.cardDetails?.getOrNull(page)
        uiState.update { it.copy(isSharing = true) }
        viewModelScope.launch {
            // The coroutine's third argument goes to SomoShareManager as the video URL, so a live
            // photo is shared with its video.
            ShareCurrentImageCoroutine(context, imageUrl, state.videoUrls.getOrNull(page).orEmpty(), model.albumSaveDecision().addWatermark, this@DorleRaViewModel)
        }
    }

    /** Tells the screen the page it shows, each time the page changes. */
    suspend fun collectPageEvents(context: Context, onPageSelected: ((Int) -> Unit)?) {
        // With no callback, it returns at once instead of suspending.
        if (onPageSelected == null) return
        // The callback runs on every state emission, so the same page is reported again when
        // unrelated fields change. This call suspends until the collecting coroutine is cancelled.
        uiState.collect { onPageSelected(it.currentPage) }
    }

    /** Shows the view model's errors and toasts in the screen's toast host while it is started. */
    suspend fun collectUiEvents(lifecycleOwner: LifecycleOwner, toast: SomoToastState, timelineCallbacks: TimelineCallbacks) {
        // Suspends until cancelled. ShowError and ShowToast both go to the same toast host.
        eventFlow.collect { event ->
            when (event) {
                is UiEvent.ShowError -> toast.show(event.message)
                is UiEvent.ShowToast -> toast.show(event.message)
                // The pure-save page opens through the screen's callback (the pure_save route).
                is UiEvent.NavigateToPureSave -> timelineCallbacks.onPureSave?.invoke(
                    event.imageUrls, event.videoUrls, event.addWatermarkList, event.currentPage,
                )
            }
        }
    }
}
