package app.util2

import com.soltarex.somo.feature.chat.repository.ChatPersistLambda
import com.soltarex.somo.feature.chat.repository.ChatRepository
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.retention.RetentionReplyContext

// Moved out of the MiscUtils grab-bag (was MiscUtils.retentionSaveState); callers name it saveRetentionState.
suspend fun ChatRepository.saveRetentionState(
	conversationKey: String,
	conversationId: String,
	content: String,
	timestamp: Long,
	extra1: String? = null,
	extra2: String? = null,
	extra3: String? = null,
	extra4: String? = null,
	replyContext: RetentionReplyContext? = null,
	extra5: String? = null,
	extra6: String? = null
) {
	// The cast throws for other repository types. All arguments are bundled into one
	// ChatPersistLambda, which is handed to withConversationLock under conversationId.
	val repositoryImpl = this as ChatRepositoryImpl
	repositoryImpl.withConversationLock(
		conversationId,
		ChatPersistLambda(
			repositoryImpl, conversationKey, conversationId, content, timestamp,
			extra1, extra2, extra3, extra4, replyContext, extra5, extra6
		)
	)
}
