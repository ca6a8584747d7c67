package app.onboarding.followup

import dao.MessageDao

/**
 * 聊天仓库委托类。
 */
class ChatRepositoryDelegate(
    val repository: MessageDao,
    val tracker: MessageSyncManager,
    val lease: GreetingReadLease,
) : MessageDao by repository {
    // After reading the latest sequence, the tracker makes sure the lease's session exists.
    override suspend fun getLatestSequence(): Long? {
        val delegate = repository.getLatestSequence()
        // Skipped if getLatestSequence throws. Still runs when the sequence is null.
        tracker.ensureSession(lease)
        return delegate
    }
}
