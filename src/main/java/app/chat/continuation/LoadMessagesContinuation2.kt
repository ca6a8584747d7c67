package app.chat.continuation

import app.chat.deletion.DeletionLease
import app.chat.card.MessageCard
import app.db.insert.MessageDao
import coroutine.IdSequence
import app.chat.mapper.MessageMapper
import app.onboarding.followup.GreetingReadLease
import app.chat.sync.MessageSyncManager
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.mindfulness.h5.H5PreloadCoroutine
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class LoadMessagesContinuation2 {

    /**
     * Loads one page of messages older than timestamp, saves them, updates the paging state on
     * model and pushes cards for messages not yet shown to the listeners.
     */
    suspend fun loadMessages(
        model: ConversationViewModel,
        lease: DeletionLease,
        timestamp: Long,
        count: Int
    ) {
        try {
            // The account is checked before and after the repository read, so a page loaded for an
            // account that changed meanwhile is never saved or shown.
            model.checkAccountUnchanged(lease)
            var messages = (model.chatRepository as ChatRepositoryImpl).loadMessages(timestamp, 30)
            model.checkAccountUnchanged(lease)
            withContext(Dispatchers.Main) {
                model.persistBubbles(messages)
            }
            if (messages.isEmpty()) {
                model.hasFollowup = false
            } else {
                // A page shorter than 30 means no older pages are left, but the cursor below may
                // still move.
                if (messages.size < 30) {
                    model.hasFollowup = false
                }
                // The first message's createdTime becomes the next cursor only if it is strictly
                // older than timestamp; a null or equal value stops paging, so the same page is
                // not requested again.
                val last = messages.firstOrNull()
                val lastTimestamp = last?.createdTime
                if (lastTimestamp == null || lastTimestamp >= timestamp) {
                    model.hasFollowup = false
                } else {
                    model.cursorTimestamp = lastTimestamp
                }
                // Messages whose clientMsgId is already in visibleIds are dropped, so a reload
                // does not show a message twice.
                val fresh = messages.filter { !model.visibleIds.contains(it.clientMsgId) }
                if (fresh.isNotEmpty()) {
                    val cards = MessageMapper.map(fresh).map { card ->
                        val refId = if (card is MessageCard) card.message.refId else null
                        if (card is MessageCard && refId != null && card.items.isEmpty()) {
                            // Cards without items fetch them by their reference id
                            val items = model.itemRepository.fetchItems(refId, false).getOrNull() ?: emptyList()
                            // If the fetch fails or returns nothing, the card is kept as mapped,
                            // without items.
                            if (items.isNotEmpty()) card.copy(items = items) else card
                        } else {
                            card
                        }
                    }
                    withContext(Dispatchers.Main) {
                        model.notifyListeners(cards)
                    }
                }
            }
        } finally {
            // Runs on the main thread after every load, including failed ones
            withContext(NonCancellable + Dispatchers.Main, H5PreloadCoroutine(model, lease, timestamp, count, null))
        }
    }

    /**
     * Counts and processes old interrupted greeting messages while holding the manager's
     * stateLock, and returns how many were handled.
     */
    suspend fun syncGreetings(
        repo: MessageSyncManager,
        lease: GreetingReadLease?,
        dao: MessageDao
    ): Int {
        val mutex = repo.stateLock
        // The lock is taken before the try, so the finally only unlocks a lock this call holds.
        mutex.lock()
        try {
            if (lease != null) {
                repo.ensureSession(lease)
            }
            // With hour of day, minute, second and millisecond set to zero, dayStart is the start
            // of the current local day.
            val midnight = Calendar.getInstance()
            midnight.set(11, 0)
            midnight.set(12, 0)
            midnight.set(13, 0)
            midnight.set(14, 0)
            val dayStart = midnight.timeInMillis
            val all = dao.loadAllMessages()
            // Interrupted greeting replies from before today, unless marked to be preserved
            val kept = all.filter { entity ->
                entity.messageType == 1 && entity.interrupt && entity.query.length == 0 &&
                    entity.replies != null && entity.replies.length != 0 &&
                    !entity.isWithdraw &&
                    (entity.createdTime?.takeIf { it != 0L } ?: entity.insertTime) < dayStart &&
                    OnboardingPayload.parseOnboardingPayload(entity.protocolExtra) == null &&
                    OnboardingPayload.parseJsonObject(entity.protocolExtra)
                        ?.get("_localPreserveGreeting")?.toString() != "true"
            }
            val ids = kept.map { it.clientMsgId }
            if (lease != null) {
                // The session is checked again after the database read, before anything is
                // changed.
                repo.ensureSession(lease)
            }
            if (ids.isEmpty()) {
                return 0
            }
            // A count of zero or less is returned at once, skipping the follow-up steps.
            val count = dao.flowByIds(ids)
            if (count <= 0) {
                return count
            }
            // With a lease, the greetings are counted for that session; without one, only the id
            // sequence is moved forward.
            if (lease != null) {
                repo.countGreetings(lease, dao)
            } else {
                IdSequence.advanceTo(dao)
            }
            return count
        } finally {
            mutex.unlock()
        }
    }
}
