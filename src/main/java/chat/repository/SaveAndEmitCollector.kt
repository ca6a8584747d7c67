/*
 * Saves or updates a message, then emits it on messageFlow, then runs checkAndNotifyCanGenerate.
 */
package chat.repository

import app.message.Message2

class SaveAndEmitCollector(private val repository: ChatRepositoryImpl) {
    suspend operator fun invoke(item: Message2) {
        repository.saveOrUpdate(item)
        repository.messageFlow.emit(item)
        repository.checkAndNotifyCanGenerate()
    }
}
