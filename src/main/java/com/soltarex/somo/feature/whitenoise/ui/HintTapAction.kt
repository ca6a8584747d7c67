/*
 * Implements one zero-argument callable that stands in for many different closures. Each instance
 * stores a selector in kind plus three captured values, and invoke switches on kind, casts those
 * values back to the types that branch expects and runs its logic. The branches cover pager
 * position reporting, white-noise clicks, layout bounds, review cache writes, quick-reply sending
 * and dismissal in the conversation screen, back handling, login, image preview teardown, widget
 * image caching and session checks. Instances share no state: everything a branch needs comes from
 * its captured values, so callers must pass values whose runtime types match the chosen kind. Most
 * branches return Unit, but some return an Int, Boolean, String or null that the caller reads.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.room.RoomDatabase
import app.chat.bubble.PeldeZaBubble
import app.chat.continuation.ConversationCoroutine
import app.chat.continuation.PeldeZaSendContinuation
import app.chat.model.ContentType
import app.db.insert.EntityInsertAdapter
import app.emotion.detail.LoadState
import app.emotion.detail.currentPageIndex
import app.history.ReviewDaoImpl
import app.history.ReviewDeletionService
import app.history.ReviewPageKey
import app.history.bracelet.MindfulnessTimelineItem
import app.load.SmsLoginUiState
import app.login.reference.FlagStates
import app.notification.NotificationGuideArgs
import app.notification.NotificationGuideEntryPoint
import app.overlay.OverlayFlags
import app.whitenoise2.Available
import app.whitenoise2.ItemProvider
import app.whitenoise2.WhiteNoiseScene
import app.whitenoise3.SessionStillCurrentCheck
import app.whitenoise3.WhiteNoiseManager
import app.whitenoise3.WhiteNoiseSession
import chat.imagepreview.ImagePreviewModalView
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.CachedImageValidator
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.onboarding.OnboardingRewards
import com.soltarex.somo.feature.chat.personalized.QuickReplyCoroutine
import com.soltarex.somo.feature.chat.repository.ChatRepository
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionState
import com.soltarex.somo.feature.history.data.model.EmotionListResponse
import com.soltarex.somo.feature.history.data.review.ReviewPageCacheEntity
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import com.soltarex.somo.feature.settings2.CaseDispatcher
import imagecache.WidgetImageCache
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared zero-argument callback used by several screens; [kind] selects which behaviour runs
 * and [subject], [primary] and [secondary] carry the captured values of that behaviour.
 */
@Suppress("UNCHECKED_CAST")
class HintTapAction : () -> Any? {
    /**
     * Selects the branch of invoke. Values 0 to 17 have their own branches, and any other value
     * falls to the final session check.
     */
    val kind: Int
    /**
     * First captured value. In most branches it is the main object the branch acts on, such as the
     * pager, activity, service or view model.
     */
    val subject: Any?
    val secondary: Any?
    val primary: Any?

    // Note the order: the first state goes to [secondary], the second to [primary].
    constructor(subject: Any?, secondary: State<*>, primary: State<*>, kind: Int) {
        this.kind = kind
        this.subject = subject
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Both constructors fill the same three fields and differ only in parameter order, so the
     * argument positions at a call site decide which slot each value lands in.
     */
    constructor(subject: Any?, primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.subject = subject
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Each branch casts the captured values to the types it expects before using them. If kind
     * does not match the values given at construction, the call fails with ClassCastException when
     * invoked, not when the instance is built.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Returns the settled page wrapped into the range 0 until the page count. It returns
            // null while the pager is scrolling or while the requested count still differs from
            // the reported count.
            0 -> {
                val pager = subject as PagerState
                val requestedCount = primary as MutableIntState
                val pageCount = secondary as State<*>
                // Only report a page once scrolling has settled and the page count is stable.
                return if (!pager.isScrollInProgress && requestedCount.intValue == (pageCount.value as Number).toInt()) {
                    val settledPage = pager.settledPage
                    val count = (pageCount.value as Number).toInt()
                    // The double modulo keeps the result non-negative. For example, settledPage 7
                    // with count 3 gives (7 % 3 + 3) % 3 = 1, and -1 with count 3 gives (-1 + 3) %
                    // 3 = 2. Counts of 0 or 1 return 0 directly, which also avoids dividing by
                    // zero.
                    if (count <= 1) 0 else (settledPage % count + count) % count
                } else {
                    null
                }
            }
            // Runs exactly one of the two callbacks. Only the Available variant goes to
            // onAvailable, and every other provider type goes to onUnavailable.
            1 -> {
                val provider = subject as ItemProvider
                val onAvailable = primary as () -> Any?
                val onUnavailable = secondary as () -> Any?
                if (provider is Available) {
                    onAvailable()
                } else {
                    onUnavailable()
                }
                return Unit
            }
            // Records a click on the white-noise main page, using the event id from the
            // TrackedClick and the element name in primary, then forwards to the callback.
            2 -> {
                val action = subject as TrackedClick
                val element = primary as String
                val onClick = secondary as () -> Any?
                UbaTracker.trackClick(action.eventId, "white_noise_main_page", element)
                // The click is tracked before the callback runs, so the event is recorded even if
                // the callback throws.
                onClick()
                return Unit
            }
            3 -> {
                val scene = subject as WhiteNoiseScene
                val onSelect = primary as (Any?) -> Any?
                val onLocked = secondary as (Any?) -> Any?
                if (scene.isUnlocked) {
                    // Only unlocked scenes record the scene-card click. Locked scenes go to
                    // onLocked without tracking.
                    UbaTracker.trackClick(118157, "white_noise_main_page", "main_wn_scene_card")
                    onSelect(scene)
                } else {
                    onLocked(scene)
                }
                return Unit
            }
            4 -> {
                // The coordinates are read from slot 0 of an array, which lets layout code fill
                // them in after this callback was built. If the slot is still null, the bounds
                // callback is skipped, but onDone still runs.
                val holder = subject as Array<LayoutCoordinates?>
                val onDone = primary as () -> Any?
                val onBounds = secondary as (Any?) -> Any?
                val coordinates = holder[0]
                if (coordinates != null) {
                    onBounds(coordinates.boundsInRoot())
                }
                onDone()
                return Unit
            }
            5 -> {
                val state = subject as HintCardState
                val onTarget = primary as () -> Any?
                val onEnabled = secondary as () -> Any?
                if (state.pendingTarget != null) {
                    onTarget()
                } else if (state.enabled) {
                    onEnabled()
                }
                return Unit
            }
            6 -> {
                val item = subject as MindfulnessTimelineItem?
                val shareActions = primary as SnapshotStateMap<Any?, Any?>
                val page = secondary as State<*>
                // A null item only skips tracking; the share action below still runs.
                when (item?.type) {
                    null -> Unit
                    MindfulnessTimelineType.LIVE ->
                        SomoEventTrack.track(SomoTrackingEvents.LivePostcardDetail.share("review"))
                    MindfulnessTimelineType.MINDFULNESS ->
                        SomoEventTrack.track(SomoTrackingEvents.MindfulnessDetail.share("review"))
                }
                // Share actions are kept per page in a map keyed by the page index derived from
                // the page state. A missing entry makes the share a no-op.
                val share = shareActions[currentPageIndex(page)] as (() -> Any?)?
                share?.invoke()
                return Unit
            }
            7 -> {
                val loadState = subject as MutableState<Any?>
                val loaded = primary as MutableState<Any?>
                val retryCount = secondary as MutableState<Any?>
                // Resets the load state to PREPARING and clears loaded, then bumps retryCount by
                // one (2 becomes 3, for example). The counter therefore changes on every retry,
                // even when the other two states already hold their reset values.
                loadState.value = LoadState.PREPARING
                loaded.value = false
                retryCount.value = (retryCount.value as Number).toInt() + 1
                return Unit
            }
            8 -> {
                val flags = subject as OverlayFlags
                val navController = primary as NavHostController
                val dialogVisible = secondary as MutableState<Boolean>
                dialogVisible.value = false
                // The visible flag is read before it is cleared so that overlayRestored records
                // whether the overlay was showing. Reading it after the clear would always store
                // false.
                val wasVisible = flags.overlayVisible.value
                flags.overlayVisible.value = false
                flags.overlayPending.value = false
                flags.overlayRestored.value = wasVisible
                navController.navigate("home", CaseDispatcher(19))
                return Unit
            }
            9 -> {
                val service = subject as ReviewDeletionService
                val pageKey = primary as ReviewPageKey
                val response = secondary as EmotionListResponse
                // Writes one review page to the cache inside a Room transaction and notifies
                // page-change listeners both before and after the write.
                service.notifyPageChanged(pageKey)
                val dao = service.dao()
                // The response is serialized to JSON with the service's adapter and stored under
                // the page key's cacheKey.
                val entity = ReviewPageCacheEntity(pageKey.cacheKey, service.jsonAdapter.toJson(response))
                val daoImpl = dao as ReviewDaoImpl
                val database: RoomDatabase = daoImpl.database
                // Blocking transaction calls must not run inside a suspending Room transaction, so
                // this check comes before beginTransaction.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                // endTransaction in finally always closes the transaction. If
                // setTransactionSuccessful is never reached, for example because insert throws,
                // the insert is rolled back.
                try {
                    (daoImpl.insertAdapter as EntityInsertAdapter<ReviewPageCacheEntity>).insert(entity)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                service.notifyPageChanged(pageKey)
                return Unit
            }
            10 -> {
                val entryPoint = subject as NotificationGuideEntryPoint
                val guideId = primary as String?
                val args = secondary as NotificationGuideArgs
                // The entry point must be the AppComponentImpl instance, because the store
                // provider is reached through that concrete type. The result of captureCompletion
                // is returned to the caller.
                return (entryPoint as AppComponentImpl).notificationGuideStoreProvider.get()
                    .captureCompletion(guideId ?: "", args.session.sessionId)
            }
            11 -> {
                // Sends a reply from a tapped item and returns the new request id, or null when
                // the tap is rejected. Items with a questionId answer the pending onboarding
                // question; other items are sent as free text.
                val activity = subject as ConversationActivity
                val item = primary as PeldeZaItem
                val userId = secondary as String
                val viewModel = activity.viewModel
                val requestId: String
                // The onboarding path needs a pending question id equal to the item's, a non-blank
                // option id, and a userId equal to the repository's current user. Any mismatch
                // returns null before anything is tracked or changed.
                if (item.questionId != null) {
                    val questionId = viewModel.pendingOnboardingQuestionId() ?: return null
                    val optionId = item.optionId
                    if (questionId != item.questionId || optionId == null || optionId.isBlank() ||
                        userId != (viewModel.repository as ChatRepository).userSession.userId
                    ) {
                        return null
                    }
                    val offeredItems = (viewModel.messages.value as Iterable<*>)
                        .filterIsInstance<PeldeZaBubble>()
                        .flatMap { it.items }
                    // Only answer with an option that is actually on screen.
                    if (offeredItems.none {
                            it.questionId == questionId && it.optionId == item.optionId && it.text == item.text
                        }
                    ) {
                        return null
                    }
                    // The request id is created only after every check passes, so rejected taps
                    // produce no id and no tracking.
                    requestId = UUID.randomUUID().toString()
                    // Classification tracking is optional. It fires only for TEXT or AI_REPLY
                    // steps whose payload has a complete question and contains an option with the
                    // tapped option id.
                    val step = viewModel.findOnboardingStep(questionId)
                    if (step != null) {
                        val contentType = step.contentType
                        val classification: String? =
                            if ((contentType == ContentType.TEXT || contentType == ContentType.AI_REPLY) && !optionId.isBlank()) {
                                val payload = step.payload()
                                if (payload != null && payload.hasCompleteQuestion) {
                                    val option = (payload.options ?: emptyList())
                                        .filter { it?.optionId == optionId }
                                        .firstOrNull()
                                    if (option != null) {
                                        // Strip emoji variation selectors before matching the labels.
                                        val text = option.text
                                            .replace("\ufe0e", "", false)
                                            .replace("\ufe0f", "", false)
                                            .trim()
                                        // An option matches a reward label if its cleaned text
                                        // equals the label, or if it starts with the label's emoji
                                        // and the rest, trimmed, equals the label. For example,
                                        // the emoji, a space and then the label would match.
                                        OnboardingRewards.options.firstOrNull { label ->
                                            text == label.label || (text.startsWith(label.emoji, false) &&
                                                text.removePrefix(label.emoji).trim() == label.label)
                                        }?.classification
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        if (classification != null) {
                            UbaTracker.trackClick(
                                127397,
                                "chat_page",
                                "main_ob_question_query",
                                mapOf("imagery_classification" to classification),
                            )
                        }
                    }
                    val round = com.google.common.util.concurrent.w_2.U(viewModel.peldeZaRounds.values, userId, questionId)
                    // When a round number comes back, it picks the click event: rounds 1 and 2
                    // each have their own event id, and any other round shares a third. The round
                    // number is also appended to the element name.
                    if (round != null) {
                        val roundValue = round.toInt()
                        val eventId = when (roundValue) {
                            1 -> 122669
                            2 -> 122671
                            else -> 122673
                        }
                        UbaTracker.trackClick(eventId, "chat_page", "main_ob_quick_query$roundValue")
                    }
                    // View model state is updated before the coroutine is launched: typing is
                    // cancelled, the answer is marked with this request id, and the session and
                    // question ids are stored.
                    viewModel.cancelPendingTyping()
                    viewModel.onboardingAnswerTracker.markAnswered(userId, requestId)
                    viewModel.peldeZaSessionId =
                        (viewModel.repository as ChatRepository).sessionState().state.value.sessionId
                    viewModel.lastAnsweredQuestionId = questionId
                    val replyTag = viewModel.pendingReplyTag
                    val hasReplyTag = replyTag != null
                    // A pending reply tag is moved to activeReplyTag and cleared. hasReplyTag
                    // records whether one existed, so the launched block receives both the tag and
                    // the flag.
                    if (hasReplyTag) {
                        viewModel.activeReplyTag = replyTag
                        viewModel.pendingReplyTag = null
                    }
                    viewModel.updateMessages(viewModel.messages.value)
                    // The reply itself runs on Dispatchers.IO in the view model scope, so the
                    // request id is returned before the reply completes.
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = QuickReplyCoroutine(userId, viewModel, replyTag, hasReplyTag, item, requestId, questionId),
                    )
                } else {
                    val normalizedText = item.normalizedText
                    // Free text is rejected when it is empty, or when the retention gate is
                    // disabled and input is blocked for the current mode. An enabled gate skips
                    // the block check.
                    if (normalizedText.length == 0 ||
                        !viewModel.retentionGate.isEnabled() && viewModel.isInputBlocked(viewModel.currentInputMode())
                    ) {
                        return null
                    }
                    if (!viewModel.networkMonitor.isConnected) {
                        // When offline, a ConversationCoroutine is launched in the view model
                        // scope without a dispatcher argument, and null is returned, so no send is
                        // started.
                        viewModel.viewModelScope.launch(block = ConversationCoroutine(viewModel, 26))
                        return null
                    }
                    requestId = UUID.randomUUID().toString()
                    viewModel.sendTracker.onPeldeZaSent(userId, requestId)
                    val offer = viewModel.retentionGate.offerFor(userId, requestId)
                    viewModel.hideKeyboard()
                    // A null offer marks the prompt as dismissed for today and cancels the
                    // scheduler before the send is launched.
                    if (offer == null) {
                        viewModel.peldeZaPrefs.markPeldeZaDismissedToday()
                        viewModel.peldeZaScheduler.cancel()
                    }
                    viewModel.peldeZaPending = true
                    val messages = viewModel.messages.value
                    // The greeting entry is found by its key. If it is a bubble that is not yet
                    // dismissed, it is replaced by a copy with the same fields and true in the
                    // slot after groupKey. Other entries are left alone.
                    val index = messages.indexOfFirst { it.key() == "greeting-quick-query" }
                    if (index >= 0) {
                        val greeting = messages[index] as? PeldeZaBubble
                        if (greeting != null && !greeting.dismissed) {
                            // A new ArrayList is built instead of editing the current list, so
                            // updateMessages receives a different list instance.
                            val updated = ArrayList(messages)
                            updated[index] = PeldeZaBubble(
                                greeting.id,
                                greeting.title,
                                greeting.createdAt,
                                greeting.updatedAt,
                                greeting.items,
                                greeting.groupKey,
                                true,
                                greeting.style,
                            )
                            viewModel.updateMessages(updated)
                        }
                    }
                    viewModel.cancelPendingTyping()
                    val replyTag = viewModel.pendingReplyTag
                    val hasReplyTag = replyTag != null
                    if (hasReplyTag) {
                        viewModel.activeReplyTag = replyTag
                        viewModel.pendingReplyTag = null
                    }
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = PeldeZaSendContinuation(offer, hasReplyTag, viewModel, userId, normalizedText, requestId, item),
                    )
                }
                // Both paths reach this return only with a fresh request id. Every earlier
                // rejection returns null.
                return requestId
            }
            12 -> {
                val activity = subject as ConversationActivity
                val bubble = primary as PeldeZaBubble
                val userId = secondary as String
                val viewModel = activity.viewModel
                val items = bubble.items
                // Acts only when the bubble belongs to the current user; bubbles for any other
                // user are ignored.
                if (userId == (viewModel.repository as ChatRepository).userSession.userId) {
                    // Onboarding question bubbles are handled elsewhere.
                    if (items.any { it.questionId != null }) {
                        return Unit
                    }
                    val current = (viewModel.messages.value as Iterable<*>)
                        .filterIsInstance<PeldeZaBubble>()
                        .firstOrNull { it.id == bubble.id }
                    // If the bubble is no longer in the message list, the pending and shown flags
                    // are reset. If it is still there with the same group, title and items, it is
                    // dismissed. A bubble whose content has changed is left alone.
                    if (current == null) {
                        viewModel.peldeZaPending = false
                        viewModel.peldeZaShown = false
                    } else if (current.groupKey == bubble.groupKey && current.title == bubble.title && current.items == items) {
                        viewModel.dismissPeldeZa()
                    }
                }
                return Unit
            }
            13 -> {
                val activity = subject as ConversationActivity
                val selection = secondary as State<ChatMessageSelectionState>
                val uploadingImage = primary as State<Boolean>
                // Back handling runs in this order: an active message selection is cleared first,
                // then an open image upload is closed, and only otherwise does the activity
                // navigate back.
                if (selection.value.isSelecting) {
                    activity.selectionController.clearSelection()
                } else if (uploadingImage.value) {
                    UbaTracker.trackClick(117254, "upload_own_image_view", "main_main_postcard_exit_btn")
                    activity.closeImageUpload()
                    activity.resetComposer()
                    // The keyboard is reopened only if it was open before and the activity is not
                    // finishing.
                    if (activity.keyboardWasOpen && !activity.isFinishingUp) {
                        activity.showKeyboard(false)
                    }
                } else {
                    activity.onBackPressedDispatcher.onBackPressed()
                    // overrideActivityTransition is available from API 34. Older versions use the
                    // deprecated overridePendingTransition with the same two animations.
                    if (Build.VERSION.SDK_INT >= 34) {
                        activity.overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_CLOSE,
                            R.anim.fade_stay,
                            R.anim.slide_out_to_bottom,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        activity.overridePendingTransition(R.anim.fade_stay, R.anim.slide_out_to_bottom)
                    }
                }
                return Unit
            }
            14 -> {
                val owner = subject as LifecycleOwner
                val flag = primary as MutableState<Any?>
                val visible = secondary as MutableState<Any?>
                // Sets visible only when the flag is not set and the lifecycle is at least
                // RESUMED. Otherwise visible is left as it is and is never reset to false here.
                if (!FlagStates.isSet(flag) && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    visible.value = true
                }
                return Unit
            }
            15 -> {
                val viewModel = subject as SmsLoginViewModel
                val uiState = secondary as State<SmsLoginUiState>
                val showAgreement = primary as MutableState<Any?>
                // The login click is tracked before the agreement check, so it is recorded even
                // when the agreement prompt is shown instead of submitting.
                UbaTracker.trackClick(115459, "login_page", "main_verify_login_btn")
                if (!uiState.value.agreementChecked) {
                    showAgreement.value = true
                } else {
                    viewModel.submitLogin()
                }
                return Unit
            }
            16 -> {
                val preview = subject as ImagePreviewModalView
                val imageView = primary as ImageView
                val bitmap = secondary as Bitmap?
                val group = preview.parent as? ViewGroup
                group?.removeView(imageView)
                imageView.setImageBitmap(null)
                bitmap?.recycle()
                preview.finishDismiss()
                return Unit
            }
            17 -> {
                val validator = subject as CachedImageValidator
                val target = primary as File
                val writer = secondary as ImageFileWriter
                // Returns true when the cached file already validates, refreshing its fresh mark.
                // Otherwise it regenerates the file and returns whether the regenerated file
                // validates.
                if (validator.invoke(target) as Boolean) {
                    WidgetImageCache.markFresh(target)
                    return true
                }
                // An invalid cached file is removed before regeneration, so a failed render leaves
                // no stale file behind.
                WidgetImageCache.deleteQuietly(target)
                // Render into a temp file first so a broken image never replaces the cached one.
                val tempFile = File(target.parentFile, target.name + "." + UUID.randomUUID() + ".tmp")
                try {
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                    writer.invoke(tempFile)
                    if (!(validator.invoke(tempFile) as Boolean)) {
                        SomoLog.w("WidgetImageCache", "generated invalid image " + target.name)
                        return false
                    }
                    // The old target is deleted before the rename, since renameTo can fail when
                    // the destination exists. If the rename still fails, the temp file is copied
                    // over the target instead.
                    if (target.exists()) {
                        target.delete()
                    }
                    if (!tempFile.renameTo(target)) {
                        tempFile.copyTo(target, overwrite = true)
                    }
                    // The target is validated again after the move. If the result is invalid, the
                    // target is deleted and false is returned; otherwise it is marked fresh.
                    val valid = validator.invoke(target) as Boolean
                    if (!valid) {
                        WidgetImageCache.deleteQuietly(target)
                    } else {
                        WidgetImageCache.markFresh(target)
                    }
                    return valid
                } finally {
                    // Runs on every exit path, including an invalid render and exceptions thrown
                    // by the writer, so no temp file is left behind by this call.
                    WidgetImageCache.deleteQuietly(tempFile)
                }
            }
            else -> {
                val manager = subject as WhiteNoiseManager
                val session = primary as WhiteNoiseSession
                val stillCurrent = secondary as SessionStillCurrentCheck
                // Returns true only when the manager's current session is this exact instance,
                // compared by reference, and the extra check also passes. The check is not called
                // when the session differs.
                return manager.currentSession === session && (stillCurrent.invoke() as Boolean)
            }
        }
    }
}
