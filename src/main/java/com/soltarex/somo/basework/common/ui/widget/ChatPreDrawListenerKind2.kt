package com.soltarex.somo.basework.common.ui.widget

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import autoplay.AutoPlayJobCleanup
import autoplay.ImpressionSlot
import autoplay.PostcardAutoPlayBlock
import autoplay.WelcomeAutoPlayBlock
import app.chat.bubble.AiReplyItem
import chatitem.ChatItem
import chatitem.ChatItemType
import app.chat.bubble.ImageGenerationItem
import chatitem.MindfulnessItem
import chatitem.QuickQueryGroupItem
import chatitem.WhiteNoiseItem
import app.chat.model.ChatMessage
import chatmessage.MessageStatus
import chatmessage.MessageType
import chatstate.GuideState
import chatstate.KeyFunction
import com.google.common.util.concurrent.w_2
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.basework.common.livephoto.save.JobCompletionCallback
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.chatentry.ui.PeldeZaChipView
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.onboarding.OnboardingRewards
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView
import itemmapping.ChatItemMapper
import kotlin.jvm.internal.y_2
import overlay.OverlayPreDrawHandler
import reward.RewardTrigger
import rewardlaunch.RewardLaunchBlock
import whitenoisecard.WhiteNoiseCardController
import kotlin.Pair
import util.h
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// Kind 2 of ChatPreDrawListener (the conversation's impression tracking and auto-play), moved here verbatim:
// no file in the tree constructs ChatPreDrawListener(..., 2), and its body names absent packages (autoplay, chatitem,
// chatmessage, chatstate, itemmapping, reward, rewardlaunch, whitenoisecard, xg, ...). Out of the build.
private object ChatPreDrawListenerKind2 {

    private lateinit var target: Any

    // Tracks impressions and starts auto-play work for the chat items that are currently on screen.
    private fun trackConversationImpressions(): Boolean {
        val activity = target as ConversationActivity
        // This runs on every pre-draw, whatever the list state.
        activity.getConversationViewModel().setOverlayVisible(activity.canShowOverlay(false))
        val currentUserId = activity.getCurrentUserId()
        val impressionGate = activity.impressionGate
        // The gate is asked first, so postcard visibility and tracker readiness are only queried
        // for users it accepts. Flag b is set before tracking, so this event fires at most once
        // while b stays true.
        if (impressionGate.d(currentUserId)) {
            val postcardVisible = activity.isPostcardFullyVisible(true)
            val ready = UbaTracker.isReady()
            if (impressionGate.d(currentUserId) && postcardVisible && ready && !impressionGate.b) {
                impressionGate.b = true
                UbaTracker.trackImpression(127402, "chat_page", "main_ob_followup_upload_own_image")
            }
        }
        // Per-item work is skipped while there is no adapter or the list isn't visible.
        // refreshVisibleItems still runs.
        if (activity.chatAdapter != null && activity.isListVisible(activity.visibleRect)) {
            val rawUserId = activity.sessionManager.getUserId()
            // Non-real users, and ids flagged by h.m0, become null. A null id skips all per-item
            // tracking below.
            val userId = if (!activity.sessionManager.isRealUser() || h.m0(rawUserId)) null else rawUserId
            if (userId != null) {
                val preloadCache = activity.preloadCache
                // The preload cache is per user. A change of user clears every entry, so assets
                // cached for the previous user can't be taken under the new one.
                if (preloadCache.userId != userId) {
                    preloadCache.userId = userId
                    preloadCache.entries.clear()
                }
                val recyclerView = activity.binding.recyclerView
                val childCount = recyclerView.childCount
                // Only attached child views are walked, not the whole adapter list. A null item
                // skips the child.
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    val holder = recyclerView.getChildViewHolder(child)
                    val currentList = activity.chatAdapter!!.currentList
                    val item = currentList.getOrNull(holder.bindingAdapterPosition) as ChatItem?
                    if (item != null) {
                        // Only the AI reply, quick query and mindfulness branches require the
                        // whole child to be visible. The white noise and image generation branches
                        // below run for any child with an item and check their own views.
                        if (ConversationActivity.isViewVisible(child, activity.visibleRect)) {
                            if (item is AiReplyItem) {
                                val aiContainer = child.findViewById<View>(R.id.ll_ai_container)
                                if (aiContainer != null &&
                                    ConversationActivity.isViewVisible(aiContainer, activity.visibleRect)
                                ) {
                                    // The reply's serverId is the key into messagesById. The
                                    // message found there is treated as the question for all
                                    // checks that follow.
                                    val answerId = item.message.serverId
                                    // The labelled run lets each guard leave only the
                                    // question-impression block. The reward logic below still runs
                                    // for the same item.
                                    run questionImpression@{
                                        if (answerId == null) return@questionImpression
                                        val vm = activity.getConversationViewModel()
                                        val questionStartSessions = vm.questionStartSessions
                                        val questionStartKeys = vm.questionStartKeys
                                        val repo = vm.repository
                                        val messagesById = vm.messagesById
                                        val questionMessage = messagesById[answerId] ?: return@questionImpression
                                        val senderId = questionMessage.senderId
                                        val onboardingPayload =
                                            vm.onboardingResolver.resolve(questionMessage).payload
                                                ?: return@questionImpression
                                        val questionId = onboardingPayload.questionId ?: return@questionImpression
                                        val chatRepository = repo as ChatRepositoryImpl
                                        // Only questions sent by the session user count.
                                        if (senderId != chatRepository.sessionManager.getUserId()) {
                                            return@questionImpression
                                        }
                                        // Only questions whose AI reply is already in the list count.
                                        if (vm.chatItems.value.none {
                                                it.sourceMessage()?.serverId == answerId &&
                                                    it.type() == ChatItemType.AI_REPLY
                                            }
                                        ) {
                                            return@questionImpression
                                        }
                                        // When the question payload holds a complete question,
                                        // recorded reply indices on either the message's own
                                        // deletion snapshot or the view model's snapshot for this
                                        // answer suppress the impression.
                                        val deletionSnapshot = vm.deletionState.value.snapshots[answerId]
                                        val questionPayload = questionMessage.onboardingPayload()
                                        if (questionPayload != null && questionPayload.hasCompleteQuestion) {
                                            if (questionMessage.deletionSnapshot?.replyIndices?.isNotEmpty() == true) {
                                                return@questionImpression
                                            }
                                            if (deletionSnapshot?.replyIndices?.isNotEmpty() == true) {
                                                return@questionImpression
                                            }
                                        }
                                        val activeSubject = chatRepository.onboardingSubject().state.value
                                        val subjectQuestionId = activeSubject.questionId
                                        // The question key is bound only when the active subject
                                        // is for the same sender, is ACTIVE, is neither dismissed
                                        // nor completed, and has a matching non-null question id.
                                        // Binding happens even while the tracker isn't ready.
                                        if (activeSubject.userId == senderId &&
                                            activeSubject.status == "ACTIVE" &&
                                            !activeSubject.isDismissed &&
                                            !activeSubject.isCompleted &&
                                            subjectQuestionId == questionId &&
                                            subjectQuestionId != null
                                        ) {
                                            vm.boundQuestionKeys.add(vm.questionKey(subjectQuestionId))
                                        }
                                        // The key combines sender and answer, for example "u1:a9",
                                        // so the same answer yields separate keys for different
                                        // users.
                                        val impressionKey = "$senderId:$answerId"
                                        if (UbaTracker.isReady()) {
                                            val firstQuestion = vm.findQuestionMessage(questionId)
                                            // A set add returns false for a key already present,
                                            // so this event fires once per key. The serverId
                                            // comparison comes first, so a non-matching answer
                                            // never consumes the key.
                                            if (firstQuestion?.serverId == answerId &&
                                                vm.firstQuestionKeys.add(impressionKey)
                                            ) {
                                                UbaTracker.trackImpression(
                                                    127396,
                                                    "chat_page",
                                                    "main_ob_first_question",
                                                )
                                            }
                                        }
                                        // questionStartSessions records the session in which a key
                                        // was last evaluated. A key is evaluated at most once per
                                        // session id, and never again once questionStartKeys holds
                                        // it. The session is recorded even when the count check
                                        // fails, so a failed key waits for a new session.
                                        if (UbaTracker.isReady() && !questionStartKeys.contains(impressionKey)) {
                                            val lastSession = questionStartSessions[impressionKey]
                                            val sessionId = vm.sessionId
                                            if (lastSession == null || lastSession != sessionId) {
                                                questionStartSessions[impressionKey] = vm.sessionId
                                                val questionCount =
                                                    w_2.U(messagesById.values, senderId, questionId)
                                                // The event fires only when w_2.U yields exactly 1
                                                // for this sender and question. add() comes last, so
                                                // the key is consumed only when the event fires.
                                                if (questionCount != null && questionCount == 1 &&
                                                    questionStartKeys.add(impressionKey)
                                                ) {
                                                    UbaTracker.trackImpression(
                                                        122667,
                                                        "chat_page",
                                                        "main_ob_chat_question_start",
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    val vm = activity.getConversationViewModel()
                                    val launchDetailMessageId = item.messageKey
                                    // This is sampled before resolving. Foreground state and
                                    // rewardJob are checked again, together with
                                    // shouldLaunchReward, right before launching.
                                    val canLaunchReward = activity.isForeground() && activity.rewardJob == null
                                    val completedAiMessage = vm.chatItems.value.firstOrNull { msg ->
                                        msg.key() == launchDetailMessageId
                                    } as? AiReplyItem
                                    // This yields a RewardTrigger only on the non-transition path.
                                    // The reward-transition path always ends in null after its
                                    // tracking and guide bookkeeping.
                                    val resolvedRewardFact: RewardTrigger? = run l@{
                                        if (completedAiMessage == null) return@l null
                                        val trackingUserId =
                                            (vm.repository as ChatRepositoryImpl).sessionManager.getUserId()
                                        val aiMessage = completedAiMessage.message
                                        val snapshot = vm.onboardingResolver.resolve(aiMessage)
                                        val isCurrentRewardTransition =
                                            snapshot.scene == "onboardingRewardTransition"
                                        // A message that is not a reward transition qualifies only
                                        // if the guide store's current entry already names this
                                        // user and this message id. The store is read under its
                                        // own lock, as every other access here is.
                                        if (!isCurrentRewardTransition) {
                                            val guideStore = vm.composerGuideStore
                                            val messageId = aiMessage.id
                                            val marked = synchronized(guideStore) {
                                                val current = guideStore.current
                                                current != null &&
                                                    current.userId == trackingUserId &&
                                                    current.messageId == messageId
                                            }
                                            if (!marked) return@l null
                                        }
                                        // The reply must come from the session user, be neither
                                        // recalled nor deleted, and be COMPLETED.
                                        if (aiMessage.senderId != trackingUserId ||
                                            aiMessage.isRecalled ||
                                            aiMessage.isDeleted ||
                                            aiMessage.status != MessageStatus.COMPLETED
                                        ) {
                                            return@l null
                                        }
                                        if (isCurrentRewardTransition) {
                                            if (UbaTracker.isReady()) {
                                                if (OnboardingRewards.isRewardMessage(aiMessage, vm.guideVersions)) {
                                                    val allMessages = vm.messagesById.values
                                                    val messageType = aiMessage.type
                                                    var classification: String? = null
                                                    if (messageType == MessageType.TEXT ||
                                                        messageType == MessageType.AI_REPLY
                                                    ) {
                                                        // The classification comes from the imagery match in
                                                        // the message JSON. Failing that, it comes from the
                                                        // IMAGE_GENERATION message named by sourceMessageId
                                                        // that has the same sender and onboarding version.
                                                        // Otherwise it stays null and no event is sent.
                                                        val json = OnboardingPayload.parseJson(aiMessage.extraJson)
                                                        if (json != null &&
                                                            OnboardingRewards.readString(json, "messageScene") ==
                                                            "onboardingRewardTransition"
                                                        ) {
                                                            val version = aiMessage.onboardingPayload()
                                                                ?.version
                                                                ?.let { if (h.m0(it)) null else it }
                                                            if (version != null) {
                                                                val binding = OnboardingRewards.matchImagery(json)
                                                                classification = if (binding.matched) {
                                                                    binding.classification
                                                                } else {
                                                                    val sourceMessageId = OnboardingRewards
                                                                        .readString(json, "sourceMessageId")
                                                                        ?.let { if (h.m0(it)) null else it }
                                                                    if (sourceMessageId != null) {
                                                                        val candidates = allMessages.filter { message ->
                                                                            message.serverId == sourceMessageId &&
                                                                                message.senderId == aiMessage.senderId &&
                                                                                message.onboardingPayload()?.version ==
                                                                                version &&
                                                                                message.type == MessageType.IMAGE_GENERATION
                                                                        }
                                                                        val sourceMessage =
                                                                            candidates.lastOrNull() as ChatMessage?
                                                                        if (sourceMessage != null) {
                                                                            OnboardingRewards.classify(sourceMessage)
                                                                        } else {
                                                                            null
                                                                        }
                                                                    } else {
                                                                        null
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    var followupId = aiMessage.serverId
                                                    if (followupId == null || h.m0(followupId)) {
                                                        followupId = null
                                                    }
                                                    // followupAnswerKeys dedupes this event per
                                                    // "user:followupId" key.
                                                    if (classification != null && followupId != null &&
                                                        vm.followupAnswerKeys.add("$trackingUserId:$followupId")
                                                    ) {
                                                        UbaTracker.trackImpression(
                                                            127401,
                                                            "chat_page",
                                                            "main_ob_followup_answer",
                                                            mapOf("imagery_classification" to classification),
                                                        )
                                                    }
                                                }
                                            }
                                            val interactableTransition = snapshot.guideQuestionId
                                            val interactablePayload = snapshot.payload
                                            val interactableVersion = interactablePayload?.version
                                            // Guide bookkeeping requires all of these: the version
                                            // passes s_2.o0 against guideVersions, the version and
                                            // question id pass the h.m0 checks, the question is
                                            // unlocked and not dismissed for this user, and the
                                            // repository holds a local answer for it.
                                            if (vm.guideVersions.contains(interactableVersion) &&
                                                interactableVersion != null &&
                                                !h.m0(interactableVersion) &&
                                                interactableTransition != null &&
                                                !h.m0(interactableTransition) &&
                                                vm.unlockedGuides.contains(Pair(trackingUserId, interactableTransition)) &&
                                                !vm.dismissedGuides.contains(Pair(trackingUserId, interactableTransition)) &&
                                                (vm.repository as ChatRepositoryImpl).hasLocalAnswer(interactableTransition)
                                            ) {
                                                val guideStore = vm.composerGuideStore
                                                // A null serverId becomes an empty id here. That id
                                                // then goes through the h.m0 check in the guard
                                                // below.
                                                val fallbackMessageId = aiMessage.serverId ?: ""
                                                synchronized(guideStore) {
                                                    // The key is built from the user id and the guide
                                                    // version, so each version gets its own shown-key
                                                    // per user.
                                                    val key = if (!h.m0(trackingUserId) && !h.m0(interactableVersion)) {
                                                        "ob_live_composer_guide_shown_" + listOf(*arrayOf(trackingUserId, interactableVersion)).joinToString("", transform = KeyFunction(2))
                                                    } else {
                                                        null
                                                    }
                                                    // The question id and the fallback message id must
                                                    // both pass h.m0 and must differ.
                                                    if (key != null &&
                                                        !h.m0(interactableTransition) &&
                                                        !h.m0(fallbackMessageId) &&
                                                        interactableTransition != fallbackMessageId
                                                    ) {
                                                        // The store is scoped to one user. Switching user
                                                        // clears the current guide before any comparison.
                                                        if (guideStore.scope != trackingUserId) {
                                                            guideStore.scope = trackingUserId
                                                            guideStore.current = null
                                                        }
                                                        val shownSlot = guideStore.current
                                                        // When the current slot already holds this key,
                                                        // nothing is changed.
                                                        if (shownSlot != null && shownSlot.eventKey == key) {
                                                            if (shownSlot.questionId == interactableTransition) {
                                                                shownSlot.fallbackMessageId == fallbackMessageId
                                                            }
                                                        } else if (!guideStore.shownKeys.contains(key)) {
                                                            val persistedKeys = guideStore.persistedKeys
                                                            val keyPersisted: Boolean
                                                            if (persistedKeys.contains(key)) {
                                                                keyPersisted = true
                                                            } else {
                                                                keyPersisted = guideStore.isPersisted(key)
                                                                if (keyPersisted) {
                                                                    persistedKeys.add(key)
                                                                }
                                                            }
                                                            if (!keyPersisted) {
                                                                guideStore.shownKeys.add(key)
                                                                guideStore.current = GuideState(
                                                                    trackingUserId,
                                                                    key,
                                                                    interactableTransition,
                                                                    fallbackMessageId,
                                                                    null,
                                                                    0,
                                                                    null,
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            return@l null
                                        }
                                        // The message is mapped into its reply items. A trigger is
                                        // considered only when this list item is the last of them,
                                        // so a reply with several bubbles triggers from its final
                                        // one.
                                        val messages = ChatItemMapper.map(aiMessage, null, 6)
                                            .filterIsInstance<AiReplyItem>()
                                        if (!canLaunchReward) return@l null
                                        val lastMessage = messages.lastOrNull() as AiReplyItem?
                                        if (lastMessage?.messageKey != launchDetailMessageId) return@l null
                                        // Wait until every follow-up bubble has been rendered.
                                        if (messages.any {
                                                !vm.renderedItemTracker.renderedKeys.contains(it.messageKey)
                                            }
                                        ) {
                                            return@l null
                                        }
                                        val guideStore = vm.composerGuideStore
                                        val messageId = aiMessage.id
                                        // Guide state that belongs to another user is treated as
                                        // absent. A trigger is issued only for the same message
                                        // id, while no retry trigger is pending, and while fewer
                                        // than 3 attempts have been made. For example,
                                        // attemptCount 2 issues a trigger and becomes 3, and later
                                        // frames then skip this branch. While retryTrigger is set,
                                        // this branch is skipped too.
                                        synchronized(guideStore) {
                                            var state = guideStore.current
                                            if (state != null) {
                                                if (state.userId != trackingUserId) {
                                                    state = null
                                                }
                                                if (state != null &&
                                                    state.messageId == messageId &&
                                                    !h.m0(messageId) &&
                                                    state.retryTrigger == null &&
                                                    state.attemptCount < 3
                                                ) {
                                                    val key = state.eventKey
                                                    val persistedKeys = guideStore.persistedKeys
                                                    val keyPersisted: Boolean
                                                    if (persistedKeys.contains(key)) {
                                                        keyPersisted = true
                                                    } else {
                                                        keyPersisted = guideStore.isPersisted(key)
                                                        if (keyPersisted) {
                                                            persistedKeys.add(key)
                                                        }
                                                    }
                                                    if (!keyPersisted) {
                                                        val trigger = RewardTrigger(trackingUserId, 2)
                                                        guideStore.current = state.copy(
                                                            attemptCount = state.attemptCount + 1,
                                                            retryTrigger = trigger,
                                                        )
                                                        return@l trigger
                                                    }
                                                    // When the key is already persisted, the current
                                                    // guide is dropped instead of issuing a trigger.
                                                    guideStore.current = null
                                                }
                                            }
                                        }
                                        null
                                    }
                                    // When the launch checks fail at this point, the trigger is
                                    // passed to applyReward instead of being dropped.
                                    if (resolvedRewardFact != null) {
                                        val messageKey = item.messageKey
                                        if (activity.isForeground() &&
                                            activity.rewardJob == null &&
                                            activity.getConversationViewModel().shouldLaunchReward(resolvedRewardFact)
                                        ) {
                                            // The job is created lazily and stored in rewardJob
                                            // before the completion callback is attached and the
                                            // job is started. Later frames therefore see a
                                            // non-null rewardJob and don't launch a second reward.
                                            // Because nothing runs before start(), the callback
                                            // cannot miss the job finishing.
                                            val launchState = y_2(0)
                                            val job = activity.lifecycleScope.launch(start = CoroutineStart.LAZY, block = RewardLaunchBlock(
                                                    activity,
                                                    resolvedRewardFact,
                                                    messageKey,
                                                    launchState,
                                                    null,
                                                ))
                                            activity.rewardJob = job
                                            job.l(JobCompletionCallback(activity, job, launchState, 16))
                                            job.start()
                                        } else {
                                            activity.getConversationViewModel().applyReward(resolvedRewardFact)
                                        }
                                    }
                                }
                            }
                            // A null clip rect leaves the decision to chip visibility alone.
                            if (item is QuickQueryGroupItem && holder is PeldeZaViewHolder) {
                                val clipBounds = activity.visibleRect
                                val chipViews = holder.chipViews
                                // Report the queries once any chip is actually on screen.
                                val anyChipVisible = chipViews.any { chipView ->
                                    holder.isChipVisible(chipView) &&
                                        (clipBounds == null || Rect.intersects(clipBounds, holder.visibleRect))
                                }
                                if (anyChipVisible) {
                                    // Queries without a question id are dropped. The remaining ids
                                    // go through s_2.p0 before each is marked shown.
                                    val questionIds = item.queries.mapNotNull { query -> query.questionId }
                                    val distinctIds = questionIds.distinct() as Iterable<String>
                                    val vm = activity.getConversationViewModel()
                                    for (questionId in distinctIds) {
                                        vm.markPeldeZaShown(questionId)
                                    }
                                }
                            }
                            // The onboarding mindfulness card is reported once per "user:answer"
                            // in shownMindfulnessKeys. The key is added only after the tracker is
                            // ready and the card view is visible, so earlier frames don't consume
                            // it.
                            if (item is MindfulnessItem) {
                                if (item.message.senderId == userId &&
                                    item.card.source == "ONBOARDING" &&
                                    item.card.isRenderable &&
                                    !item.message.isRecalled
                                ) {
                                    if (UbaTracker.isReady()) {
                                        val cardView = child.findViewById<View>(R.id.mindfulness_card_container)
                                        if (cardView != null &&
                                            ConversationActivity.isViewVisible(cardView, activity.visibleRect)
                                        ) {
                                            var mindfulnessAnswerId = item.message.serverId
                                            if (mindfulnessAnswerId != null) {
                                                if (h.m0(mindfulnessAnswerId)) {
                                                    mindfulnessAnswerId = null
                                                }
                                                if (mindfulnessAnswerId != null &&
                                                    activity.shownMindfulnessKeys.add("$userId:$mindfulnessAnswerId")
                                                ) {
                                                    UbaTracker.trackImpression(
                                                        122675,
                                                        "chat_page",
                                                        "main_d2_mindfulness_card",
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Visibility and tracker readiness are handed to gate.g, which decides
                        // whether the welcome gift impression is reported.
                        if (item is WhiteNoiseItem) {
                            val welcomeAnswerId = item.message.serverId
                            val whiteNoiseView = child.findViewById<View>(R.id.white_noise_card_container)
                            if (com.facebook.imagepipeline.nativecode.b.e(item, userId) && welcomeAnswerId != null) {
                                val gate = activity.impressionGate
                                val slot = ImpressionSlot.WELCOME_WHITE_NOISE
                                val isVisible = whiteNoiseView != null &&
                                    ConversationActivity.isViewVisible(whiteNoiseView, activity.visibleRect)
                                if (gate.g(userId, welcomeAnswerId, slot, isVisible, UbaTracker.isReady())) {
                                    UbaTracker.trackImpression(127394, "chat_page", "main_ob_gift_whitenoise")
                                }
                            }
                            val message = item.message
                            val payload = item.payload
                            val answerId = message.serverId
                            // Auto-play starts only when the repository user's welcome state
                            // points at this answer and hasn't been consumed.
                            if (answerId != null && com.facebook.imagepipeline.nativecode.c_2.f(item, userId)) {
                                val repo = activity.getConversationViewModel().repository as ChatRepositoryImpl
                                val welcomeStore = repo.welcomeStore
                                val repoUserId = repo.sessionManager.getUserId()
                                val welcomeState = welcomeStore.welcomeStates[repoUserId]
                                if (welcomeState != null && welcomeState.answerId == answerId && !welcomeState.isConsumed) {
                                    val container = child.findViewById<View>(R.id.white_noise_card_container)
                                    if (container != null &&
                                        ConversationActivity.isViewVisible(container, activity.visibleRect)
                                    ) {
                                        val requestId = payload.requestId
                                        if (requestId != null) {
                                            val normalizedSceneId = payload.normalizedSceneId
                                            if (normalizedSceneId != null) {
                                                // The asset id looks like "u1:welcome:r7".
                                                // elapsedRealtime is monotonic, so wall-clock
                                                // changes don't affect the cache take. A job starts
                                                // only when a preloaded source is taken, and it is
                                                // registered under the same id its cleanup callback
                                                // receives.
                                                val assetId = "$userId:welcome:$requestId"
                                                val preloadedSource =
                                                    activity.preloadCache.take(SystemClock.elapsedRealtime(), assetId)
                                                if (preloadedSource != null) {
                                                    val list = activity.binding.recyclerView
                                                    val job = activity.lifecycleScope.launch(block = WelcomeAutoPlayBlock(
                                                            activity,
                                                            userId,
                                                            requestId,
                                                            normalizedSceneId,
                                                            preloadedSource,
                                                            list,
                                                            answerId,
                                                            item,
                                                            null,
                                                        ))
                                                    activity.autoPlayJobs.put(assetId, job)
                                                    job.l(AutoPlayJobCleanup(activity, assetId, job, 1))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // This branch runs for any child with an item, even one not fully visible.
                        // Child visibility is checked below only for live-message selection.
                        val imageHolder = holder as? ImageGenerationViewHolder
                        if (imageHolder != null) {
                            val generationMessage = item as? ImageGenerationItem
                            if (generationMessage != null) {
                                val msg = generationMessage.message
                                var answerId = msg.serverId
                                if (answerId != null) {
                                    if (h.m0(answerId)) {
                                        answerId = null
                                    }
                                    // The image must have a usable answer id, be sent by this
                                    // user, not be recalled or deleted, and not be in FAILED,
                                    // REPLY_TIMEOUT or INTERRUPTED.
                                    if (answerId != null &&
                                        msg.senderId == userId &&
                                        !msg.isRecalled &&
                                        !msg.isDeleted &&
                                        !arrayOf(
                                                MessageStatus.FAILED,
                                                MessageStatus.REPLY_TIMEOUT,
                                                MessageStatus.INTERRUPTED,
                                            ).asList().contains(msg.status)
                                    ) {
                                        if (ConversationActivity.isViewVisible(child, activity.visibleRect)) {
                                            val vm = activity.getConversationViewModel()
                                            val sourceMessageId = generationMessage.key()
                                            val repo = vm.repository
                                            // Live-message selection is skipped while the view
                                            // model is restoring.
                                            if (!vm.isRestoring) {
                                                val generation = vm.chatItems.value.firstOrNull {
                                                    it.key() == sourceMessageId
                                                } as? ImageGenerationItem
                                                if (generation != null) {
                                                    val messageToTransition = generation.message
                                                    var questionId = messageToTransition.serverId
                                                    if (questionId != null) {
                                                        if (h.m0(questionId)) {
                                                            questionId = null
                                                        }
                                                        if (questionId != null) {
                                                            val chatRepository = repo as ChatRepositoryImpl
                                                            if (messageToTransition.senderId ==
                                                                chatRepository.sessionManager.getUserId() &&
                                                                !messageToTransition.isRecalled &&
                                                                !messageToTransition.isDeleted &&
                                                                !arrayOf(
                                                                        MessageStatus.FAILED,
                                                                        MessageStatus.REPLY_TIMEOUT,
                                                                        MessageStatus.INTERRUPTED,
                                                                    ).asList().contains(messageToTransition.status) &&
                                                                vm.isPresetAnswer(questionId) &&
                                                                chatRepository.hasLocalAnswer(questionId)
                                                            ) {
                                                                vm.selectLiveMessage(messageToTransition.id)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Impressions and auto-play require the image to be
                                        // displayed and its view to be visible.
                                        if (imageHolder.isImageDisplayed(generationMessage.key())) {
                                            val backgroundView = child.findViewById<View>(R.id.iv_generated_image)
                                            if (backgroundView != null &&
                                                ConversationActivity.isViewVisible(backgroundView, activity.visibleRect)
                                            ) {
                                                activity.getConversationViewModel().markImageShown(generationMessage.key())
                                                // This "user:answer" key dedupes the preset-postcard
                                                // event and also keys the preloaded postcard asset.
                                                val shownKey = "$userId:$answerId"
                                                val classification =
                                                    activity.getConversationViewModel().imageryClassification(msg.id)
                                                if (classification != null) {
                                                    val gate = activity.impressionGate
                                                    val slot = ImpressionSlot.PRESET_LIVE
                                                    if (gate.g(userId, answerId, slot, true, UbaTracker.isReady())) {
                                                        UbaTracker.trackImpression(
                                                            127399,
                                                            "chat_page",
                                                            "main_ob_live_postcard",
                                                            mapOf("imagery_classification" to classification),
                                                        )
                                                    }
                                                }
                                                // The contains check runs before isPresetAnswer, so
                                                // keys already shown skip that lookup. add() is
                                                // last, so the key is consumed only when the event
                                                // fires.
                                                if (UbaTracker.isReady() &&
                                                    !activity.shownPresetKeys.contains(shownKey) &&
                                                    activity.getConversationViewModel().isPresetAnswer(answerId) &&
                                                    activity.shownPresetKeys.add(shownKey)
                                                ) {
                                                    UbaTracker.trackImpression(
                                                        122668,
                                                        "chat_page",
                                                        "main_ob_preset_postcard",
                                                    )
                                                }
                                                val payload = msg.onboardingPayload()
                                                if (payload != null) {
                                                    val whiteNoise = payload.whiteNoise
                                                    if (whiteNoise != null && whiteNoise.autoPlay) {
                                                        val sceneId = whiteNoise.sceneId
                                                        if (sceneId != null && !h.m0(sceneId) &&
                                                            (activity.getConversationViewModel().repository as ChatRepositoryImpl)
                                                                .hasLocalAnswer(answerId)
                                                        ) {
                                                            // Postcard auto-play also needs the autoPlay flag, a
                                                            // scene id that passes h.m0, and a local answer.
                                                            val assetSource = activity.preloadCache.take(
                                                                SystemClock.elapsedRealtime(),
                                                                shownKey,
                                                            )
                                                            if (assetSource != null) {
                                                                val job = activity.lifecycleScope.launch(block = PostcardAutoPlayBlock(
                                                                        activity,
                                                                        userId,
                                                                        answerId,
                                                                        whiteNoise,
                                                                        assetSource,
                                                                        recyclerView,
                                                                        generationMessage,
                                                                        null,
                                                                    ))
                                                                activity.autoPlayJobs.put(shownKey, job)
                                                                job.l(AutoPlayJobCleanup(activity, shownKey, job, 0))
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs on every pre-draw, even when the list is hidden or there is no user.
        activity.refreshVisibleItems()
        return true
    }
}
