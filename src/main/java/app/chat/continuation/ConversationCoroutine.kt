/*
 * Runs one of several suspend bodies for a ConversationViewModel, with the blockIndex given at
 * construction picking the branch in invoke. Most branches subscribe a ConversationEventCollector
 * to a flow from the view model or its repository, passing it its own index so that one collector
 * type can tell the sources apart. The rest flush or rebuild view-model state, drain queued
 * message updates, emit a fixed notice, or switch to the IO dispatcher. A branch that collects
 * returns Unit only after its collect call returns.
 */
package app.chat.continuation

import app.coroutine.SuspendTask
import app.flow2.CombinedStateFlow
import app.flow2.FlowCollectorWrapper2
import app.flow2.GuardedFlow
import app.flow2.StateFlowFactory
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.whitenoise.ui.FlowMapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Coroutine bodies launched by [ConversationViewModel]; [blockIndex] selects which one runs.
 */
class ConversationCoroutine(
    private val viewModel: ConversationViewModel,
    private val blockIndex: Int
) {
    /**
     * Each branch that reads chatRepository casts it to ChatRepositoryImpl, so any other
     * implementation fails with ClassCastException. Collector indices follow blockIndex only up to
     * 7. For example, blockIndex 8 passes collector index 5, and blockIndex 28 passes 17.
     */
    suspend fun invoke(): Any? {
        when (blockIndex) {
            0 -> {
                val updates = (viewModel.chatRepository as ChatRepositoryImpl).onboardingManager.updates
                updates.collect(ConversationEventCollector(viewModel, 0))
                return Unit
            }

            1 -> {
                (viewModel.chatRepository as ChatRepositoryImpl).conversationStore.collect(ConversationEventCollector(viewModel, 1))
                return Unit
            }

            2 -> {
                (viewModel.chatRepository as ChatRepositoryImpl).dialogueRequestSink.collect(ConversationEventCollector(viewModel, 2))
                return Unit
            }

            3 -> {
                (viewModel.chatRepository as ChatRepositoryImpl).getOnboardingFlow().collect(ConversationEventCollector(viewModel, 3))
                return Unit
            }

            4 -> {
                // A missing retention store or a missing event flow ends this branch with Unit and
                // nothing subscribed.
                val store = viewModel.retentionStore ?: return Unit
                val events = store.retentionEvents ?: return Unit
                events.collect(ConversationEventCollector(viewModel, 4))
                return Unit
            }

            5 -> {
                // The three flushes run before rebuildMessageList, so the rebuilt list includes
                // whatever they apply.
                viewModel.flushPendingMindfulness()
                viewModel.flushWhiteNoise()
                viewModel.flushPendingImages()
                viewModel.rebuildMessageList()
                return Unit
            }

            6 -> {
                ConversationViewModel.deleteMessagesSuspend(viewModel)
                return Unit
            }

            7 -> {
                // This is the only collecting-type branch that returns the callee's result instead
                // of Unit.
                return (viewModel.chatRepository as ChatRepositoryImpl).runActiveJob(30)
            }

            8 -> {
                val updates = viewModel.messageState.updates
                updates.collect(ConversationEventCollector(viewModel, 5))
                return Unit
            }

            9 -> {
                val queries = viewModel.peldeZaProvider.queries
                // The ref starts as null and is shared with the wrapper, which receives the
                // collector and the extra argument 0.
                val ref = Ref.ObjectRef<Any?>()
                queries.collect(FlowCollectorWrapper2(ref, ConversationEventCollector(viewModel, 6), 0))
                return Unit
            }

            10 -> {
                // The repository's observe() result is passed through StateFlowFactory.wrap before
                // collection.
                val messages =
                    StateFlowFactory.wrap((viewModel.chatRepository as ChatRepositoryImpl).messageStore.observe())
                messages.collect(ConversationEventCollector(viewModel, 7))
                return Unit
            }

            11 -> {
                val uiState = (viewModel.chatRepository as ChatRepositoryImpl).uiStateFlow
                uiState.collect(ConversationEventCollector(viewModel, 8))
                return Unit
            }

            12 -> {
                val events = (viewModel.chatRepository as ChatRepositoryImpl).eventFlow
                events.collect(ConversationEventCollector(viewModel, 9))
                return Unit
            }

            13 -> {
                val incoming = (viewModel.chatRepository as ChatRepositoryImpl).incomingFlow
                incoming.collect(ConversationEventCollector(viewModel, 10))
                return Unit
            }

            14 -> {
                val contextUpdates = viewModel.contextProvider.contextUpdates
                contextUpdates.collect(ConversationEventCollector(viewModel, 11))
                return Unit
            }

            15 -> {
                val input = (viewModel.chatRepository as ChatRepositoryImpl).inputFlow
                input.collect(ConversationEventCollector(viewModel, 12))
                return Unit
            }

            16 -> {
                val configUpdates = viewModel.appConfig2.configUpdates
                configUpdates.collect(ConversationEventCollector(viewModel, 13))
                return Unit
            }

            17 -> {
                val loading = (viewModel.chatRepository as ChatRepositoryImpl).loadingFlow
                loading.collect(ConversationEventCollector(viewModel, 14))
                return Unit
            }

            18 -> {
                val cacheState = viewModel.cacheStore.cacheState
                cacheState.collect(ConversationEventCollector(viewModel, 15))
                return Unit
            }

            19 -> {
                val qFlow = viewModel.messagesFlow
                // The messages flow is mapped with argument 1 and then combined with the cache
                // state using an EntryQueue built from (3, 0, null). The combined flow is wrapped
                // in a GuardedFlow before collector 16 subscribes.
                val mapped = FlowMapper(qFlow, 1)
                val cacheState = viewModel.cacheStore.cacheState
                val transform = EntryQueue(3, 0, null)
                val combined = CombinedStateFlow(mapped, cacheState, transform)
                val guarded = GuardedFlow(combined)
                guarded.collect(ConversationEventCollector(viewModel, 16))
                return Unit
            }

            20 -> {
                // The greetingDone check means greeting handling runs only until that flag is set.
                if (!viewModel.greetingDone) {
                    viewModel.handleGreetingMessages(null)
                }
                return Unit
            }
            21 -> {
                viewModel.draftFlow.emit(Unit)
                return Unit
            }

            22 -> {
                val map = viewModel.pendingUpdates
                // Yielding first lets other coroutines run before the queue is drained.
                yield()
                while (true) {
                    // The loop rechecks this condition before each entry, so draining stops as
                    // soon as animation protection or gradual insertion begins, even with entries
                    // still queued.
                    if (viewModel.animationProtected || viewModel.isGradualInserting() || map.isEmpty()) return Unit
                    val entry = map.entries.first()
                    val s = entry.key
                    val update = entry.value
                    // The entry is removed before the display check, so an update that
                    // canDisplayMessage rejects is dropped rather than kept for a later pass.
                    map.remove(s)
                    if (viewModel.canDisplayMessage(update)) {
                        viewModel.updateForMsg(s, update, true)
                    }
                }
            }

            23 -> {
                ConversationViewModel.sendPendingMessage(viewModel)
                return Unit
            }

            24 -> {
                // Cases 24, 26 and the else branch emit the same fixed text to bubbleStore.
                viewModel.bubbleStore.emit("数据同步中，请稍候")
                return Unit
            }

            25 -> {
                val provider = viewModel.contextProvider
                val s = provider.currentUserKey()
                // The user key is read on the calling context, and the SuspendTask then runs on
                // Dispatchers.IO. Case 27 does exactly the same.
                return withContext(Dispatchers.IO, SuspendTask(s, provider, null, null, 10))
            }

            26 -> {
                viewModel.bubbleStore.emit("数据同步中，请稍候")
                return Unit
            }

            27 -> {
                val provider = viewModel.contextProvider
                val s = provider.currentUserKey()
                return withContext(Dispatchers.IO, SuspendTask(s, provider, null, null, 10))
            }

            28 -> {
                val busyState = (viewModel.chatRepository as ChatRepositoryImpl).busyStateFlow
                busyState.collect(ConversationEventCollector(viewModel, 17))
                return Unit
            }

            else -> {
                // Any blockIndex with no matching case, including negative values, falls through
                // to the fixed bubble notice.
                viewModel.bubbleStore.emit("数据同步中，请稍候")
                return Unit
            }
        }
    }
}
