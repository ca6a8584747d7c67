/*
 * Routes values from three event flows into ChatRepositoryImpl, choosing the handler by the kind
 * fixed at construction. The card and polling handlers copy non-empty image or video URLs onto
 * stored IMAGE_GENERATION messages through repository.dao. The batch handler processes the current
 * user's messages and polls extra message details. Each handler rethrows CancellationException so
 * cancellation propagates, but logs other dao failures and stops.
 */
package com.soltarex.somo.feature.chat.repository

import app.chat.onboarding.Batch
import app.cards.CardEvent
import app.cards.CardsDidUpdate
import app.chat.model.ContentType
import app.chat.model.SendStatus
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import kotlinx.coroutines.flow.FlowCollector
import app.dispatch.MessageMapper
import app.greeting.PollingEvent
import app.greeting.PollingUpdate
import java.util.concurrent.CancellationException

/**
 * [ChatRepositoryImpl] 内部 collector 实现，按 [kind] 分发到 [onBatch] / [onCardEvent] / [onPollingEvent]。
 */
class RepositoryEventCollector(
    val repository: ChatRepositoryImpl,
    val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // kind must match the element type of the collected flow, or the cast throws
        // ClassCastException out of emit; any kind other than KIND_BATCH or KIND_CARD is treated
        // as polling.
        when (kind) {
            KIND_BATCH -> onBatch(value as Batch)
            KIND_CARD -> onCardEvent(value as CardEvent)
            else -> onPollingEvent(value as PollingEvent)
        }
    }

    suspend fun onCardEvent(event: CardEvent) {
        if (event !is CardsDidUpdate) return
        val cards = event.cards
        val cardId = event.cardId
        // Prefers the first non-try card that has an image or video URL, falls back to any such
        // card including try cards, and ends handling when no card has media.
        val card = cards.firstOrNull { !it.isTry && (!it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty()) }
            ?: cards.firstOrNull { !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty() }
            ?: return
        val imgUrl = card.imageUrl?.takeIf { it.isNotEmpty() }
        val vidUrl = card.videoUrl?.takeIf { it.isNotEmpty() }
        if (imgUrl == null && vidUrl == null) return
        val messages = try {
            repository.dao.queryByStatus(SendStatus.WAITING_REPLY.code)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            SomoLog.e(repository.logTag, "observeSomoCardUpdates 查询 WAITING_REPLY 失败: $e")
            return
        }
        messages
            .filter {
                // Only image-generation messages for this cardId that still have neither URL are
                // updated, so messages that are already filled are left unchanged.
                it.messageType == ContentType.IMAGE_GENERATION.code &&
                    it.cardId == cardId &&
                    it.imageUrl.isNullOrEmpty() &&
                    it.videoUrl.isNullOrEmpty()
            }
            .forEach { entity ->
                val msg = MessageMapper.toChatMessage(entity).copy(
                    remoteSourceImageUrl = imgUrl ?: entity.imageUrl,
                    videoUrl = vidUrl ?: entity.videoUrl,
                )
                repository.tryAcquireOwnership(msg)
            }
    }

    suspend fun onPollingEvent(event: PollingEvent) {
        if (event !is PollingUpdate) return
        val response = event.response
        // A polling update with a null or empty image URL is ignored, even if it carries a video
        // URL.
        val url = response.imageUrl?.takeIf { it.isNotEmpty() } ?: return
        val vidUrl = response.videoUrl
        // Only the message for the currently active clientMsgId is updated; with none active, the
        // update is dropped.
        val msgId = repository.chatDataSource.activeClientMsgId ?: return
        val entity = try {
            repository.dao.getLatest(msgId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            SomoLog.e(repository.logTag, "查询 IMAGE_GENERATION 消息失败 clientMsgId=$msgId err=$e")
            return
        }
        if (entity == null || entity.messageType != ContentType.IMAGE_GENERATION.code) return
        // An unchanged image URL skips both the write and the emit, so repeated polls with the
        // same result do nothing.
        if (entity.imageUrl == url) return
        // A null video URL keeps the stored one, but an empty string replaces it.
        val updated = entity.copy(imageUrl = url, videoUrl = vidUrl ?: entity.videoUrl)
        try {
            repository.dao.updateMessage(updated)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            SomoLog.e(repository.logTag, "写回 imageUrl 失败: $e")
            return
        }
        // Reached only after updateMessage succeeds.
        repository.emitIfOwner(repository.dialogueDao, msgId)
    }

    suspend fun onBatch(batch: Batch) {
        // History batches only signal dialogueRequestChannel; their messages are not processed.
        if (batch.history) {
            repository.emitIfOwner(repository.dialogueRequestChannel, Unit)
            return
        }
        for (msg in batch.messages) {
            // Messages whose userId differs from the session user are skipped entirely.
            if (msg.userId != repository.sessionManager.userId) continue
            repository.processOwnMessage(msg)
            // 拉取 protocolExtra 中解析出的每个 messageId 的详情
            val emotionIds = OnboardingPayload.parseEmotionMessageIds(msg.protocolExtra)
            for (id in emotionIds) repository.chatApi.pollMessage(id)
            // 等待回复的消息，再拉取 onboarding 载荷中每个回复 messageId 的详情
            if (msg.state == SendStatus.WAITING_REPLY) {
                val replyIds = msg.onboardingPayload?.replyMessageIds ?: emptyList()
                for (id in replyIds) repository.chatApi.pollMessage(id)
            }
            // Only messages whose clientMsgId was created in this batch are forwarded to the
            // dispatcher.
            if (msg.clientMsgId in batch.createdClientMsgIds) {
                repository.emitIfOwner(repository.dispatcher, msg)
            }
        }
    }

    private companion object {
        const val KIND_BATCH = 0
        const val KIND_CARD = 1
    }
}
