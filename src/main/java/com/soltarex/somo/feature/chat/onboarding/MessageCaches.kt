package com.soltarex.somo.feature.chat.onboarding

import app.chat.onboarding.ReplyStateTracker
import app.db.insert.MessageDao
import com.soltarex.somo.basework.common.SessionManager

/**
 * The onboarding side of the chat message store, shared by ChatRepositoryImpl, MessagePollingPool,
 * MessageSyncManager and ChatHistoryPersister (DI case 18). It holds the message DAO, the session,
 * the reply tracker and the welcome registrations that the onboarding dialogue works on.
 */
class MessageCaches(
    val messageDao: MessageDao,
    val sessionManager: SessionManager,
    val replyStateTracker: ReplyStateTracker,
    val welcomeRegistrations: OnboardingWelcomeRegistrationStore,
)
