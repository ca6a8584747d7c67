/*
 * Collects workflow.pollingUpdates and writes each poll result with a non-empty imageUrl into the
 * IMAGE_GENERATION message whose clientMsgId the workflow holds at that moment. After that it
 * emits the id on clientIdFlow.
 */
package chat.repository

import app.greeting.PollingState
import app.message.MessageType
import com.soltarex.somo.basework.common.utils.SomoLog
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

/**
 * 监听工作流的轮询结果，把图片/视频地址写回对应的 IMAGE_GENERATION 消息。
 */
private class WorkflowPollingObserver(
    private val repository: ChatRepositoryImpl
) {

    /** 收集工作流的轮询更新流。 */
    suspend fun observe() {
        val pollingUpdatesFlow = repository.workflow.pollingUpdates
        pollingUpdatesFlow.collect(WorkflowPollingCollector(repository))
    }

    private class WorkflowPollingCollector(
        private val repository: ChatRepositoryImpl
    ) : FlowCollector<PollingState> {
        override suspend fun emit(value: PollingState) {
            handleUpdate(value)
        }

        /** 仅处理带非空 imageUrl 的 [PollingState.PollingUpdate]；写回成功后投递该 clientMsgId。 */
        private suspend fun handleUpdate(state: PollingState) {
            val update = state as? PollingState.PollingUpdate ?: return
            // An update that carries only a videoUrl, with imageUrl null or empty, is dropped
            // here.
            val imageUrl = update.response.imageUrl?.takeIf { it.isNotEmpty() } ?: return
            val videoUrl = update.response.videoUrl
            val entityId = repository.workflow.clientMsgId ?: return

            val entity = try {
                repository.dao.deleteByClientMsgId(entityId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                SomoLog.e(
                    repository.tag,
                    "查询 IMAGE_GENERATION 消息失败 clientMsgId=$entityId err=$e"
                )
                return
            }
            // A null result or a different message type leaves nothing to update.
            if (entity == null || entity.messageType != MessageType.IMAGE_GENERATION.code) return
            // Repeated polls with the same imageUrl stop here, so there is no rewrite and no
            // duplicate emit.
            if (entity.imageUrl == imageUrl) return

            // A null videoUrl in the response keeps the stored one.
            val updated = entity.copy(
                imageUrl = imageUrl,
                videoUrl = videoUrl ?: entity.videoUrl
            )
            try {
                repository.dao.insertMessage(updated)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                SomoLog.e(repository.tag, "写回 imageUrl 失败: $e")
                return
            }
            // Reached only after insertMessage succeeds, so listeners receive the id only once the
            // new URL is stored.
            repository.clientIdFlow.emit(entityId)
        }
    }
}
