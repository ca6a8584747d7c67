/*
 * Loads one conversation's messages and turns them into the bubble list that a conversation view
 * model shows. invoke runs IO tasks one after another, merges the loaded messages with pending,
 * local and remote bubbles, then updates paging state, the cache and the submitted list. After
 * each suspension it compares conversationId with the repository's currentUserId and stops when
 * they differ. A finally block always clears pending state and may fetch history again; the
 * follow-up sync and background work run only if the try block neither returned early nor rethrew.
 */
package app.chat.continuation

import androidx.lifecycle.viewModelScope
import app.chat.bubble.Bubble
import app.chat.model.ChatMessage
import com.soltarex.somo.feature.chat.repository.ChatRepositoryContinuation
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.mindfulness.h5.H5PackageCoroutine
import hooks.ConversationHooks
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messages.MessageLists

/**
 * Holds no state between calls, so each invoke repeats the whole load for the same conversationId.
 */
class LoadMessagesContinuation3(
    private val conversationId: String,
    private val viewModel: ConversationViewModel
) {
    /**
     * The cast suppression covers the task objects, which are passed to withContext and launch as
     * suspend lambdas, and the Any? results that are cast to lists.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        val repo = vm.getChatRepository()
        val bubbles = vm.bubbles

        // Set when loading was cancelled; a busy view model then fetches history again.
        var cancelled = false
        try {
            withContext(Dispatchers.IO, ConversationViewModelTask(vm, null, 6) as suspend CoroutineScope.() -> Any?)
            // A return here still runs the finally block but skips everything after the try,
            // including the sync at the end.
            if (conversationId != (repo as ChatRepositoryImpl).currentUserId) return
            val currentVoice = vm.getCurrentVoice()
            val loadedMessages = withContext(
                Dispatchers.IO,
                ConversationViewModelTask(vm, null, 7) as suspend CoroutineScope.() -> Any?
            ) as List<ChatMessage>
            if (conversationId != (repo as ChatRepositoryImpl).currentUserId) return
            vm.markListChanged(currentVoice)
            vm.applyMessages(loadedMessages, currentVoice)

            val prepared = vm.prepareMessages(MessageLists.prepare(loadedMessages))
            val remoteBubbles = withContext(
                Dispatchers.IO,
                ChatRepositoryContinuation(prepared, vm, null) as suspend CoroutineScope.() -> Any?
            ) as List<Bubble>
            if (conversationId != (repo as ChatRepositoryImpl).currentUserId) return
            vm.getInitialLoadDeferred()?.await()
            if (conversationId != (repo as ChatRepositoryImpl).currentUserId) return

            val ids: Set<String> = loadedMessages.map { it.clientMsgId }.toSet()
            val pendingForConversation = MessageLists.prepare(
                vm.getPendingMessages().values.filter { it.conversationId == conversationId }
            )
            // These are the keys of all pending messages, not only this conversation's, so the
            // remote filter below drops any bubble whose id is pending anywhere.
            val pendingIds = vm.getPendingMessages().keys.toSet()
            // Local bubbles of this conversation that the loaded page does not contain yet.
            val localBubbles = (vm.bubbleSnapshot ?: bubbles.value).filter { bubble ->
                val message = bubble.message
                message != null && message.conversationId == conversationId && !ids.contains(message.clientMsgId)
            }
            val newRemoteBubbles = remoteBubbles.filter { !pendingIds.contains(it.message?.clientMsgId) }
            // The list passed in is pending bubbles first, then local bubbles, then remote
            // bubbles.
            val merged = vm.mergeBubbles(pendingForConversation + (localBubbles + newRemoteBubbles), loadedMessages)
            if (conversationId != (repo as ChatRepositoryImpl).currentUserId) return

            vm.markListChanged(currentVoice)
            val deduped = vm.dedupeBubbles(merged)
            val shownIds = deduped.mapNotNull { bubble ->
                bubble.message?.takeIf { it.conversationId == conversationId }?.clientMsgId
            }
            // Visible ids are the loaded ids plus the ids of this conversation's bubbles that
            // survived deduping.
            vm.setVisibleIds((ids + shownIds).toMutableSet())
            // The first loaded message sets the oldest timestamp. An empty page sets it to null.
            vm.setOldestTimestamp(loadedMessages.firstOrNull()?.createdAt)
            // For example, 30 loaded messages with a non-null cursor give true. 29 messages, or
            // any count with a null cursor, give false.
            vm.setHasMoreHistory(loadedMessages.size >= 30 && vm.getPagingCursor() != null)
            vm.flushPendingUpdates()
            vm.markListChanged(currentVoice)
            vm.refreshInBackground()
            vm.getMessageCache().put(conversationId, loadedMessages)
            // While flushing, the deduped list is submitted without time headers or greeting.
            // Otherwise it is decorated and merged with the snapshot, or with the current value
            // when there is no snapshot.
            if (vm.isFlushing()) {
                vm.getLocalBubbles().clear()
                vm.submitBubbles(deduped)
            } else {
                vm.rememberBubbles(deduped)
                val decorated = vm.withGreeting(vm.withTimeHeaders(deduped))
                vm.submitBubbles(vm.getBubbleMerger().merge(decorated, vm.bubbleSnapshot ?: bubbles.value))
                vm.updateScrollState()
            }
            vm.clearSendingState()
            vm.sendReadReceipt()
            // The greeting is shown only when no bubble in the list carries a message.
            if (vm.shouldShowGreeting() && bubbles.value.none { it.message != null }) {
                vm.showGreeting()
            }
            if (vm.getPendingDraft() != null) {
                ConversationHooks.onRepositoryReady(vm.getChatRepository())
            }
            vm.notifyListeners(deduped)
        } catch (e: CancellationException) {
            cancelled = true
            // Rethrowing lets cancellation propagate. Other exceptions only emit an error message,
            // and execution then continues after the finally block.
            throw e
        } catch (e: Exception) {
            vm.getErrorMessages().emit("加载消息失败")
        } finally {
            vm.clearPendingReload()
            vm.getPendingMessages().clear()
            // History is fetched again only while the scope is active and either the ids differ or
            // loading was cancelled while busy.
            if (scope.isActive &&
                (conversationId != (repo as ChatRepositoryImpl).currentUserId || cancelled && vm.isBusy())
            ) {
                vm.clearPendingSync()
                vm.fetchHistory()
            }
        }

        if (conversationId != (repo as ChatRepositoryImpl).currentUserId) return

        if (vm.isBusy()) {
            vm.clearPendingSync()
            vm.reloadConversation()
        }

        vm.syncAfterLoad()
        vm.markInitialLoadDone()
        (repo as ChatRepositoryImpl).loadGreetingMessages()

        // The task is launched in viewModelScope and not awaited, so invoke returns before it
        // finishes.
        vm.viewModelScope.launch(
            Dispatchers.IO,
            block = H5PackageCoroutine(vm, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
