package com.soltarex.somo.feature.history.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.history.data.model.albumSaveDecision
import dorlera.DorleRaUiState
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
    private val repository: DorleRaRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    var hasPrefetched = false

    private val cardId: Long = savedStateHandle["cardId"] ?: 0L
    private var selectedCardId = cardId
    private var eventId: Long? = savedStateHandle["eventId"]

    private val _uiState = MutableStateFlow(DorleRaUiState())
    val uiState: StateFlow<DorleRaUiState> = _uiState.asStateFlow()

    /**
     * Buffered, so events sent with no collector wait; receiveAsFlow gives each event to one
     * collector only.
     */
    private val _eventChannel = Channel<DorleRaEvent>(Channel.BUFFERED)
    val eventFlow: Flow<DorleRaEvent> = _eventChannel.receiveAsFlow()

    /** 尚无卡片数据时从仓库加载，并在状态仍为空时写入。 */
    suspend fun loadFromCache() {
        if (!_uiState.value.cards.isNullOrEmpty()) {
            return
        }
        val cards = repository.getCardDetail(selectedCardId, eventId)
        // A null result leaves state untouched, so a later call tries again.
        if (cards != null) {
            _uiState.update {
                // Re-checked inside update: cards may have been filled while getCardDetail was
                // suspended, and those are kept.
                if (it.cards.isNullOrEmpty()) it.copy(cards = cards) else it
            }
        }
    }

    /** 预加载当前状态中的图片。 */
    fun prefetchImages() {
        val imageUrls: List<String> = uiState.value.imageUrls
        if (imageUrls.isEmpty()) return
        viewModelScope.launch { NetworkUtil.prefetchIntoImageLoaderCache(imageUrls) }
    }


    /** 保存情绪详情卡片图片到相册。 */
    fun saveCardToAlbum(context: Context) {
        val state = _uiState.value
        if (state.isSharing) return
        val page: Int = state.currentPage
        // Nothing is saved without a url for the current page; a missing imageUrl does not stop
        // the save.
        val url = state.urls.getOrNull(page) ?: return
        val imageUrl: String = state.imageUrls.getOrNull(page) ?: ""
        val model = _uiState.value.detailList?.cardDetails?.getOrNull(page)
        val addWatermark = albumSaveDecision(model).addWatermark
        // isSharing is set before the coroutine starts, so a repeat tap during a save returns
        // early.
        _uiState.update { it.copy(isSharing = true) }
        viewModelScope.launch {
            ShareUtils.saveImageToAlbum(
                context = context,
                url = url,
                imageUrl = imageUrl,
                addWatermark = addWatermark,
                application = application,
                _eventChannel = _eventChannel

            )
        }
    }

}
