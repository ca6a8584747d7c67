/*
 * Three wrappers, one per image-generation failure stage, each push the same fixed marker string
 * onto the repository's clientIdFlow, the flow that also carries client message ids, so collectors
 * cannot tell the stages apart by value.
 */
package chat.repository

import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl

/**
 * 通知 UI 层：生图失败。
 */
private class TriggerImageFailureEmitter(
    private val repository: ChatRepositoryImpl
) {
    suspend fun emitFailure() {
        repository.clientIdFlow.emit("image_generation_failed")
    }
}

/**
 * 通知 UI 层：生图失败（上下文消息阶段）。
 */
private class TriggerContextFailureEmitter(
    private val repository: ChatRepositoryImpl
) {
    suspend fun emitFailure() {
        repository.clientIdFlow.emit("image_generation_failed")
    }
}

/**
 * 通知 UI 层：生图失败（服务端 ID 阶段）。
 */
private class TriggerServerFailureEmitter(
    private val repository: ChatRepositoryImpl
) {
    suspend fun emitFailure() {
        repository.clientIdFlow.emit("image_generation_failed")
    }
}
