/*
 * Captures every field of one outgoing message, including media, retention and storage keys, so
 * the repository's persistMessage call can run later as a parameterless suspend block.
 */
package com.soltarex.somo.feature.chat.repository

import com.soltarex.somo.feature.chat.retention.RetentionReplyContext

internal class ChatPersistLambda(
    private val repository: ChatRepositoryImpl,
    private val messageId: String,
    private val senderId: String,
    private val receiverId: String,
    private val createdAt: Long,
    private val content: String?,
    private val mediaUrl: String?,
    private val thumbnailUrl: String?,
    private val mimeType: String?,
    private val retentionPolicy: RetentionReplyContext?,
    private val localPath: String?,
    private val remoteKey: String?,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Arguments go positionally in constructor order, so reordering either list silently swaps
        // same-typed String values.
        repository.persistMessage(messageId, senderId, receiverId, createdAt, content, mediaUrl, thumbnailUrl, mimeType, retentionPolicy, localPath, remoteKey)
    }
}
