/*
 * Collects configStore.cardUpdates, and for each CardsDidUpdate event picks one card that has a
 * result. It then queries WAITING_REPLY messages and copies that card's URLs onto each
 * IMAGE_GENERATION message with the same cardId that has neither URL yet. Other event types are
 * ignored, and a failed query is logged and skips only that event.
 */
package chat.repository

import app.history.event.CardEvent
import app.message.Message2
import app.message.MessageStatus
import app.message.MessageType
import com.soltarex.somo.basework.common.utils.SomoLog
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

/**
 * 卡片更新后，把卡片的图片/视频地址写回到对应卡片、仍在等待回复的 IMAGE_GENERATION 消息上。
 */
private class SomoCardUpdatesObserver(
    private val repository: ChatRepositoryImpl
) {

    /**
     * 收集卡片更新流。
     */
    suspend fun observe() {
        val updatesFlow = repository.configStore.cardUpdates
        // collect keeps running while the flow is active, so observe() suspends its caller until
        // cancellation or flow completion.
        updatesFlow.collect(SomoCardUpdatesCollector(repository))
    }

    private class SomoCardUpdatesCollector(
        private val repository: ChatRepositoryImpl
    ) : FlowCollector<CardEvent> {
        override suspend fun emit(value: CardEvent) {
            handleUpdate2(value)
        }

        private suspend fun handleUpdate2(value: CardEvent) {
            val event = value as? CardEvent.CardsDidUpdate ?: return
            val cardId = event.cardId
            val list = event.cards
            // 优先取非试用且带结果的卡片，否则取任意带结果的卡片
            val head = list.firstOrNull { !it.isTry && (!it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty()) }
                ?: list.firstOrNull { !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty() }
                ?: return
            val resultImg = head.imageUrl?.takeIf { it.isNotEmpty() }
            val resultVideo = head.videoUrl?.takeIf { it.isNotEmpty() }
            if (resultImg == null && resultVideo == null) return

            val waiting = try {
                repository.dao.queryLatest(MessageStatus.WAITING_REPLY.code)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                SomoLog.e(
                    repository.tag,
                    "observeSomoCardUpdates 查询 WAITING_REPLY 失败: $e"
                )
                return
            }

            // For example, if cardId is 7, a waiting IMAGE_GENERATION message on card 7 with no
            // URLs is updated. One on card 8, or one that already holds a videoUrl, is left alone.
            val targets = waiting.filter {
                it.messageType == MessageType.IMAGE_GENERATION.code &&
                    it.cardId == cardId &&
                    it.imageUrl.isNullOrEmpty() &&
                    it.videoUrl.isNullOrEmpty()
            }
            if (targets.isEmpty()) return

            for (entity in targets) {
                val msg = Message2.MessageMapper.fromEntity(entity)
                val updated = msg.copy(
                    imageUrl = resultImg ?: entity.imageUrl,
                    videoUrl = resultVideo ?: entity.videoUrl
                )
                // Each target is saved separately. When the card lacks one URL, the entity keeps
                // its own value, which the filter above guarantees is null or empty.
                repository.saveOrUpdate(updated)
            }
        }
    }
}
