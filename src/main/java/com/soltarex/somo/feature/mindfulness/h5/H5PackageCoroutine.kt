/*
 * Holds two suspend extensions that fetch data off the main thread and apply it only when it is
 * still relevant. The white-noise one loads home data on IO, routes failures to the unavailable
 * handler, and updates the playlist only if the request is still the current one. The chat one
 * walks image-generation message ids in order, fetches cards for each, and applies non-empty
 * results on Main.
 */
package com.soltarex.somo.feature.mindfulness.h5

import android.util.Log
import app.chat.model.ContentType
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnavailableException
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程拉取白噪音数据。
 *
 * 成功后若 [playTime] 仍等于当前的 playCounter 且当前播放的 sceneId 未变，则 [updatePlaylist]；
 * 失败时（取消除外）取异常本身或仓库快照里的 [WhiteNoiseUnavailableException] 交给 [handleUnavailable]。
 */
internal suspend fun WhiteNoisePlayerViewModel.fetchScene(sceneId: String, playTime: Long) {
    val homeData = try {
        withContext(Dispatchers.IO) {
            repository.load(forceRefresh = false)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the generic catch so that it is never reported as the
        // scene being unavailable.
        throw e
    } catch (e: Exception) {
        val whiteNoiseUnavailableException =
            e as? WhiteNoiseUnavailableException ?: repository.currentSnapshot().error
        // When neither the exception nor the snapshot carries an unavailable error, the failure is
        // dropped and nothing is shown.
        if (whiteNoiseUnavailableException != null) {
            handleUnavailable(whiteNoiseUnavailableException)
        }
        return
    }
    // A coroutine cancelled while IO was running stops here instead of touching UI state.
    coroutineContext.ensureActive()
    // This is a stale-result guard: a fetch started with playTime 3 is ignored if another play has
    // since moved playCounter to 4.
    if (playTime == playCounter) {
        if (uiState.value.playerData?.sceneId == sceneId) {
            updatePlaylist(homeData, sceneId)
        }
    }
}

/**
 * 依次拉取所有 IMAGE_GENERATION 类型消息的卡片数据，非空结果切到主线程应用。
 *
 * 使用 [runCatching] 包裹整体循环——任何异常都会中止循环，只记日志；取消异常会重新抛出。
 */
internal suspend fun ConversationViewModel.fetchAllImageGenCards() {
    runCatching {
        val messageIds = (chatRepository as ChatRepositoryImpl)
            .messageStore
            .getIdsByType(ContentType.IMAGE_GENERATION.code)
        for (i in messageIds) {
            val resultLong = i.toLong()
            // A failed fetch becomes null through getOrNull, so one bad message is skipped and the
            // loop goes on; only thrown exceptions end the loop.
            messageState.fetchCards(resultLong, isAsync = false)
                .getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    withContext(Dispatchers.Main) {
                        applyFetchedCards(resultLong, it)
                    }
                }
        }
    }.onFailure { e ->
        if (e is CancellationException) throw e
        Log.e("ConversationViewModel", "fetchAllImageGenCards failed", e)
    }
}
