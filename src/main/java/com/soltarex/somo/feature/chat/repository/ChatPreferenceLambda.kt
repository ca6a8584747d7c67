/*
 * Adapts four-argument suspend calls to the repository's timeProvider.updateAigcInfo, forwarding
 * each argument unchanged and in order.
 */
package com.soltarex.somo.feature.chat.repository

internal class ChatPreferenceLambda(private val repository: ChatRepositoryImpl) : suspend (Long, Boolean, Boolean?, String?) -> Unit {
    override suspend operator fun invoke(enabled: Long, flag: Boolean, opened: Boolean?, description: String?) {
        repository.timeProvider.updateAigcInfo(enabled, flag, opened, description)
    }
}
