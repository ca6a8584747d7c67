/*
 * Clears a message's in-flight flag by its client id, then emits that id on the repository's
 * clientIdFlow.
 */
package chat.repository

import app.message.Message2

class EmitMessageCollector(private val repository: ChatRepositoryImpl) {
    suspend operator fun invoke(item: Message2) {
        repository.inFlightRegistry.setInFlight(item.clientMsgId, false)
        repository.clientIdFlow.emit(item.clientMsgId)
    }
}
