/*
 * Saves or updates each collected message in the repository, emitting nothing.
 */
package chat.repository

import app.message.Message2

class SaveMessageCollector(private val repository: ChatRepositoryImpl) {
    suspend operator fun invoke(item: Message2) {
        repository.saveOrUpdate(item)
    }
}
