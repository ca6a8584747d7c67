/*
 * Routes events from the conversation screen to ConversationActivity and its view models through
 * one function object, and the handlerKind fixed at construction picks the branch. Each call
 * passes one untyped value whose expected type depends on that kind: an Int keyboard height, a
 * String id or text, a ChatFeatureType, a nullable Rect or a Boolean. Branches read and change
 * state held on the activity, such as insets, composer text, touch focus and selection, and on the
 * conversation view model. Longer work is handed to coroutines launched in the view model's scope.
 * Sending composer text (kind 9) is the longest path: the input is checked, the composer is
 * cleared, ids and greeting, onboarding and retention state are settled, and a SendMessageLambda
 * coroutine gets everything it needs as arguments.
 */
package app.chat3

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncherEntryPoint
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackBus
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.selection.SelectionStatus
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import app.base.BaseViewModel2
import app.chat.continuation.ConversationCoroutine
import app.chat.continuation.PersistFollowupAppearance
import app.chat.continuation.SendMessageLambda
import app.catalog.ChatFeatureType
import app.mindfulness.launcher.MindfulnessComponent
import image.download.ReadyState
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * One instance serves exactly one handlerKind, so the caller must pass the value type that branch
 * casts to; a mismatched value fails with ClassCastException at the cast.
 */
class ConversationCallback(
    private val activity: ConversationActivity,
    private val handlerKind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kinds 0 to 10 have their own branches, and every other kind falls through to showing the
        // value as a toast string.
        when (handlerKind) {
            0 -> {
                // Keyboard height in pixels, where 0 means the keyboard is closed.
                val height = value as Int
                // When the input is not focused, the height is only recorded while the activity is
                // still tracking the keyboard, and the branch returns early so the list is never
                // scrolled in that case.
                if (!activity.isInputFocused()) {
                    if (activity.isTrackingKeyboard) {
                        activity.pendingKeyboardHeight = height
                        activity.updateBottomInsets(height)
                    }
                    return
                }
                // Once the input has focus, tracking stops, so later unfocused height changes no
                // longer move the insets.
                activity.isTrackingKeyboard = false
                activity.pendingKeyboardHeight = height
                activity.updateBottomInsets(height)
                // An open keyboard pins the list to the bottom and marks the greeting as shown. On
                // close, the list scrolls back only if the greeting was shown and the RecyclerView
                // is idle, so a list the user is dragging or flinging does not jump.
                if (height > 0) {
                    activity.scrollToBottom(animate = false)
                    activity.conversationViewModel.isGreetingShown = true
                } else if (activity.conversationViewModel.isGreetingShown && activity.binding.rvMessages.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    activity.scrollToBottom(animate = false)
                }
            }
            1 -> {
                // The incoming value is ignored here; the branch only posts work to the UI thread.
                activity.runOnUiThread(ButtonInsetsListener(activity, 9))
            }
            2 -> {
                val bubbleId = value as String
                val viewModel = activity.conversationViewModel
                val sessionKey = activity.sessionManager.userId
                // Pending AI replies are flushed first, so the lookup below sees the current
                // message map.
                viewModel.flushAiReplies()
                // Finds the first message that came from this bubble and carries an outgoing
                // request; the analytics event fires only when such a message exists.
                val outgoing = viewModel.messagesById.values.firstOrNull {
                    it.sourceMessageId == bubbleId && it.sourceBubble?.outgoingRequestJson != null
                }
                if (outgoing != null) {
                    viewModel.analyticsHelper.trackEvent(sessionKey, bubbleId)
                }
                // The persistence coroutine is launched whether or not a matching message was
                // found.
                viewModel.viewModelScope.launch(yj.n0.b, block = PersistFollowupAppearance(viewModel, bubbleId, sessionKey, null, 1))
            }
            3 -> {
                val text = value as String
                // Empty text, or a missing clipboard service, returns silently without a toast.
                if (text.isEmpty()) return
                val clipboard = ContextCompat.getSystemService(activity, ClipboardManager::class.java) ?: return
                clipboard.setPrimaryClip(ClipData.newPlainText("chat_message", text))
                showCenterToast(activity, activity.getString(R.string.chat_toast_copied))
            }
            4 -> {
                val messageId = value as String
                val viewModel = activity.conversationViewModel
                val reconciler = viewModel.reconciler
                // remove returns true only when the id was still in progress, so an unknown or
                // repeated id is never added to completedIds twice.
                if (reconciler.progressiveIds.remove(messageId)) {
                    reconciler.completedIds.add(messageId)
                    if (DebugLog.enabled) {
                        Log.d("SomoComponentOrder", "reply_settled cell=${xj.h.F0(18, messageId)}")
                    }
                    // Held components are re-applied only when some exist, using the cached
                    // message list if present and otherwise the current flow value.
                    if (reconciler.heldComponents.isNotEmpty()) {
                        val latestMessages = viewModel.cachedMessages ?: viewModel.messagesFlow.value
                        viewModel.applyMessages(latestMessages)
                    }
                }
                // The list is redrawn on the next animation frame even when the id was not in
                // progress, but never after the activity is destroyed.
                if (!activity.isDestroyed) {
                    activity.binding.rvMessages.postInvalidateOnAnimation()
                }
            }
            5 -> {
                val bubbleId = value as String
                // Taps are ignored while a greeting is still pending.
                if (activity.conversationViewModel.greetingState.flow.value.pending != null) return
                val selectionViewModel = activity.selectionViewModel
                val currentList = activity.conversationAdapter.currentList
                val selectedMessages = selectionViewModel.selectedMessages
                val selectionState = selectionViewModel.stateHolder.state
                // A bubble can be toggled only in selection mode, with the confirm step hidden and
                // no delete in progress; otherwise the result is UNAVAILABLE.
                val outcome = if (selectionState.value.isSelectionMode &&
                    !selectionState.value.isConfirmVisible &&
                    !selectionState.value.isDeleting
                ) {
                    // singleOrNull yields null when no item, or more than one item, has this id,
                    // and both cases end as UNAVAILABLE.
                    val message = currentList.singleOrNull { it.id == bubbleId }
                    val selected = message?.let { BaseViewModel2.toSelectedMessage(it) }
                    when {
                        selected == null -> SelectionStatus.UNAVAILABLE
                        // Deselecting is checked before the limit, so with 100 selected a selected
                        // bubble can still be removed, while a new one gets LIMIT_REACHED and the
                        // toast.
                        selectedMessages.containsKey(bubbleId) -> {
                            selectedMessages.remove(bubbleId)
                            selectionViewModel.emitState(selectionState.value.isConfirmVisible)
                            SelectionStatus.CHANGED
                        }
                        // A different bubble that maps to the same item key as one already
                        // selected cannot be added.
                        selectedMessages.values.any { it.item.key == selected.item.key } -> SelectionStatus.UNAVAILABLE
                        // 单次最多选择 100 条
                        selectedMessages.size >= 100 -> SelectionStatus.LIMIT_REACHED
                        else -> {
                            selectedMessages[bubbleId] = selected
                            selectionViewModel.emitState(selectionState.value.isConfirmVisible)
                            SelectionStatus.CHANGED
                        }
                    }
                } else {
                    SelectionStatus.UNAVAILABLE
                }
                // Only the limit case gives user feedback; CHANGED and UNAVAILABLE stay silent.
                if (outcome == SelectionStatus.LIMIT_REACHED) {
                    showCenterToast(activity, activity.getString(R.string.chat_message_delete_limit))
                }
            }
            6 -> {
                val feature = value as ChatFeatureType
                when (feature) {
                    ChatFeatureType.LIVE_POSTCARD -> {
                        SomoLog.d("ConversationActivity", "点击 Live 明信片入口")
                        SomoEventTrack.track(SomoTrackingEvents.Chat.livePostcardEntry)
                        UbaTracker.trackClick(115476, "chat_page", "main_func_live_postcard")
                        // The pending push is dismissed only when generation quota remains; the
                        // entry click is tracked either way.
                        if (activity.hasGenerationQuota()) {
                            activity.dismissPendingPush(animate = false)
                        }
                    }
                    ChatFeatureType.MINDFULNESS -> {
                        SomoLog.d("ConversationActivity", "点击正念练习入口")
                        SomoEventTrack.track(SomoTrackingEvents.Chat.mindfulnessEntry)
                        UbaTracker.trackClick(115477, "chat_page", "main_func_mindfulness")
                        activity.hideKeyboard()
                        // 今日已插入过正念卡片时，复用当日会话且不再插入对话流
                        val alreadyShownToday = activity.mindfulnessTracker.isInsertedToday()
                        val todaySessionId = activity.mindfulnessTracker.sessionIdInsertedToday()
                        // When a card was already inserted today, the launch resumes today's
                        // session and does not insert into the conversation. The session id may
                        // still be null, and then existingSessionId is null as well.
                        if (alreadyShownToday) {
                            SomoLog.i("MDF/ChatEntry", "今日已展示过正念组件卡片，走 resume 模式: insertIntoConversation=false, todaySessionId=${todaySessionId ?: "nil"}")
                        }
                        // The result is cast to AppComponentImpl, so a component of another type
                        // fails at this cast.
                        val component = android.support.v4.media.b.s(
                            activity.applicationContext,
                            MindfulnessComponent::class.java,
                        ) as AppComponentImpl
                        component.mindfulnessLauncherProvider.get().runLaunchFlow(
                            fragmentActivity = activity,
                            source = MindfulnessSource.CHAT_ENTRY,
                            sessionKey = null,
                            existingSessionId = if (alreadyShownToday) todaySessionId else null,
                            detailEntry = null,
                            insertIntoConversation = !alreadyShownToday,
                            callback = ChatLauncherCallback(activity, component),
                        )
                    }
                    ChatFeatureType.WHITE_NOISE -> {
                        SomoLog.d("ConversationActivity", "点击白噪音入口")
                        activity.hideKeyboard()
                        val whiteNoiseEntry = android.support.v4.media.b.s(
                            activity.applicationContext,
                            WhiteNoiseLauncherEntryPoint::class.java,
                        ) as WhiteNoiseLauncherEntryPoint
                        val whiteNoiseLauncher = whiteNoiseEntry.whiteNoiseLauncher()
                        // An existing playback session reopens the player on its scene; otherwise
                        // the catalog is opened.
                        val whiteNoiseState = WhiteNoisePlaybackBus.status.value
                        if (whiteNoiseState.hasSession) {
                            whiteNoiseLauncher.resumePlayer(
                                fragmentActivity = activity,
                                sceneId = whiteNoiseState.sceneId,
                            )
                        } else {
                            whiteNoiseLauncher.openCatalog(
                                fragmentActivity = activity,
                            )
                        }
                    }
                }
            }
            7 -> {
                // A non-null rect is copied into the activity's own touchFocusRect through
                // Rect.set, so later changes to the passed rect do not affect it. Null clears the
                // focus flag and leaves the old coordinates in place.
                val rect = value as Rect?
                if (rect != null) {
                    activity.touchFocusRect.set(rect)
                    activity.hasTouchFocus = true
                } else {
                    activity.hasTouchFocus = false
                }
            }
            8 -> {
                val newText = value as String
                // Keeps the composer state in step with each text change.
                activity.composerText.value = newText
            }
            9 -> {
                val rawText = value as String
                val userInput = xj.h.G0(rawText).toString()
                // Input that is empty after processing is dropped before any state changes.
                if (userInput.isEmpty()) return
                val templateText = activity.activeTemplateText
                // With a template active, sending needs generation quota; without quota the tap
                // does nothing and the text stays.
                if (!templateText.isNullOrEmpty() && !activity.hasGenerationQuota()) return
                val livePostcardState = activity.livePostcardState.composer.flow.value
                // Only a ReadyState composer state counts as an image payload; any other state
                // leaves imagePayload null.
                val imagePayload = livePostcardState as? ReadyState
                // While the live postcard is visible, sending is blocked until its image is ready,
                // so visible with no image returns here.
                val shouldSendWithPostcard = activity.isLivePostcardVisible() && imagePayload == null
                if (shouldSendWithPostcard) return
                if (activity.isLivePostcardVisible()) {
                    UbaTracker.trackClick(
                        pageId = 117253,
                        pageName = "upload_own_image_view",
                        eventName = "main_main_postcard_edit_text_send_btn",
                    )
                }
                // From this point the composer is cleared, even if the config check below means no
                // message is sent.
                activity.composerText.value = ""

                if (!activity.activeTemplateText.isNullOrEmpty()) {
                    SomoEventTrack.track(SomoTrackingEvents.Chat.livePostcardSent("text"))
                }

                val viewModel = activity.conversationViewModel
                val sessionKey = activity.sessionManager.userId
                val templateId = activity.activeTemplateText
                val uploadFileId = imagePayload?.fileId
                val uploadThumbnailUri = imagePayload?.uri?.toString()
                // An image send reuses the postcard id as the AI message id; otherwise the id is
                // null and a UUID is generated below.
                val aiMessageId = if (imagePayload != null) activity.livePostcardState.postcardId else null
                // While the app config is not ready, the branch launches a config coroutine
                // instead of sending; the sending flag and overlay reset after this if still run.
                if (!viewModel.appConfig2.ready) {
                    viewModel.viewModelScope.launch(block = ConversationCoroutine(viewModel, null, 24))
                } else {
                    val priorSessionActive = viewModel.isSessionActive()
                    // Onboarding question ids apply only to plain text sends, so template and
                    // upload sends never answer an onboarding question.
                    val questionId = if (templateId != null || uploadFileId != null) null else viewModel.peekPendingOnboardingQuestionId()
                    if (questionId != null && !xj.h.m0(userInput) && sessionKey == (viewModel.chatRepository as ChatRepositoryImpl).sessionManager.userId && viewModel.peekCompletedAnswerId(questionId) != null) {
                        UbaTracker.trackClick(
                            pageId = 127398,
                            pageName = "chat_page",
                            eventName = "main_ob_question_input_answer",
                        )
                    }
                    // Records the onboarding answer revision and the question id on the view model
                    // before the send is launched.
                    if (questionId != null) {
                        viewModel.lastSyncTime = (viewModel.chatRepository as ChatRepositoryImpl).getOnboardingFlow().flow.value.answerOpportunityRevision
                        viewModel.lastMessageId = questionId
                    }
                    // For the first message of an inactive session, non-empty input turns the
                    // greeting on if a greeting id is pending or the other prompt has not been
                    // shown, and then dismisses that prompt.
                    if (!priorSessionActive) {
                        if (xj.h.G0(userInput).toString().isNotEmpty()) {
                            if (viewModel.pendingGreetingId != null) {
                                viewModel.greetingEnabled = true
                            } else if (!viewModel.peldeZaShown) {
                                viewModel.greetingEnabled = true
                            }
                        }
                        if (xj.h.G0(userInput).toString().isNotEmpty()) {
                            viewModel.dismissPeldeZa()
                        }
                    }
                    viewModel.flushAiReplies()
                    // A pending greeting id is used once: it becomes the fallback anchor and is
                    // cleared, so the next send does not apply it again.
                    val pendingGreetingId = viewModel.pendingGreetingId
                    val shouldApplyGreeting = pendingGreetingId != null
                    if (shouldApplyGreeting) {
                        viewModel.fallbackAnchorId = pendingGreetingId
                        viewModel.pendingGreetingId = null
                    }
                    val resolvedAiMessageId = aiMessageId ?: UUID.randomUUID().toString()
                    // Tracking depends on the kind of send: an onboarding answer fires the
                    // analytics event, plain text marks the tracker as pending, and template or
                    // upload sends do neither.
                    if (questionId != null) {
                        viewModel.analyticsHelper.trackEvent(sessionKey, resolvedAiMessageId)
                    } else if (templateId == null && uploadFileId == null) {
                        viewModel.pendingTrackerState.markPending(sessionKey, resolvedAiMessageId)
                    }
                    val pendingRetention = viewModel.retentionManager.prepareRetention(sessionKey, resolvedAiMessageId)
                    viewModel.cacheRetentionGreeting()
                    // Template sends register the resolved AI message id as active before the
                    // coroutine starts.
                    if (!templateId.isNullOrEmpty()) viewModel.activeIds.add(resolvedAiMessageId)
                    // Every value is read before launch and passed as an argument, so the
                    // coroutine does not depend on activity state changing afterwards.
                    viewModel.viewModelScope.launch(
                        yj.n0.b,
                        block = SendMessageLambda(
                            priorSessionActive, sessionKey, viewModel, pendingGreetingId, pendingRetention,
                            shouldApplyGreeting, userInput, resolvedAiMessageId, templateId, uploadFileId,
                            uploadThumbnailUri, questionId, null,
                        ),
                    )
                }
                // Set after either branch above, so the screen shows a send in progress even when
                // only the config coroutine was launched.
                activity.conversationStateStore.sendingFlow.value = true
                activity.resetDualCardOverlay()
                // The postcard composer is hidden and cleared only when the overlay is allowed and
                // not already showing.
                if (activity.overlayAllowed && !activity.overlayShowing) {
                    activity.hideLivePostcardComposer(clearContent = true)
                }
            }
            10 -> {
                val showPressZone = value as Boolean
                // The press zone stays hidden while voice mode is active, whatever value is
                // passed.
                activity.binding.viewVoicePressZone.visibility = if (showPressZone && !activity.isVoiceModeActive()) View.VISIBLE else View.GONE
                if (activity.isVoiceModeActive()) {
                    // In voice mode the wanted visibility is stored in the map instead, using 0
                    // and 8, the values of View.VISIBLE and View.GONE.
                    activity.visibilityMap[activity.binding.viewVoicePressZone] = if (!showPressZone) 8 else 0
                }
                // The same Boolean is also written to a static field on the activity class, so it
                // is shared by every instance.
                ConversationActivity.sFromDeepLink = showPressZone
            }
            else -> {
                // Any handlerKind above 10, or below 0, shows the value as a centered toast, so
                // the value must be a String.
                val toastText = value as String
                showCenterToast(activity, toastText)
            }
        }
    }
}
