/*
 * Packs up to five arguments of one suspended job into a single object, and `invokeSuspend` casts
 * them back and runs one body chosen by `caseIndex`. The typed constructors fix which slot each
 * argument lands in, and most of them also fix the case. The generic constructors leave both
 * choices to the caller. A slot or case mismatch only shows up as a `ClassCastException` when
 * `invokeSuspend` runs. The bodies cover chat retry recovery, widget refresh, video cache polling,
 * greeting animation, page loading, logout cleanup, bracelet calendar building, message purging,
 * follow-up receipts and several UI tasks, and all but three return Unit.
 */
package com.soltarex.somo.feature.chat.repository

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import batch.MessageStore
import app.history.bracelet.BraceletCalendarRepository
import bracelet.MakeupTarget
import app.history.bracelet.MindfulnessBeadModel
import app.history.bracelet.MindfulnessBraceletPage
import app.history.bracelet.ResolvedBead
import bracelet.ReviewTarget
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncher
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.retention.RetentionGreetingContent
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessDayStatus
import com.soltarex.somo.feature.history.mindfulness.widget.content.MindfulnessWidgetContent
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseVideoRecoveryState
import app.common.config.DatabaseManager
import historydb.HistoryDatabaseHolder
import java.io.File
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import listitem.ChatListItem
import app.focus.sync.LaunchLoginTaskManager
import mediacache.MediaCacheLoader
import mediacache.MediaDiskCache
import app.whitenoise3.MediaKind
import mediacache.cacheKeyFor
import app.chat.model.ChatMessage
import message.MessageStatus
import messagesync.FollowupEntry
import app.chat.sync.MessageSyncManager
import messagesync.isSynced
import onboarding.SubmitState
import onboarding.withSubmitState
import pageload.LoadedPage
import pageload.PageError
import pageload.PageKey
import pageload.PageLoader
import pageload.PageResult
import chat.imagepreview.GalleryMediaItem
import chat.imagepreview.ImagePreviewModalView
import request.DrawOptions
import request.DrawRequest
import scale.ScaleSpec
import target.DrawTarget
import task.DrawTask

/**
 * Holds the captured values of one of several coroutine bodies, selected by [caseIndex].
 */
class MultiStepSuspendTask private constructor(
    private val caseIndex: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?
) {

    /**
     * Fills the slots for case 2: context, content, flag and callback go to second through fifth,
     * and first stays null.
     */
    constructor(
        context: Context,
        content: MindfulnessWidgetContent,
        finished: AtomicBoolean,
        onFinished: () -> Any?
    ) : this(2, null, context, content, finished, onFinished)

    /**
     * The caller picks the case. The key goes to second, the context to fourth and the value to
     * fifth, which is the layout case 3 reads back as URL, `Context` and recovery state.
     */
    constructor(context: Context, key: String, value: Any?, caseIndex: Int) :
        this(caseIndex, null, key, null, context, value)

    /**
     * Case 0 layout: the retry token goes to third and the flag to fourth, the reverse of the
     * parameter order, and the dispatch for case 0 swaps them back.
     */
    constructor(
        repository: ChatRepositoryImpl,
        userId: String,
        recovering: Ref.BooleanRef,
        retryToken: String,
        message: ChatMessage
    ) : this(0, repository, userId, retryToken, recovering, message)

    /**
     * Case 5 layout: loader, key, view model and fetch function go to second through fifth.
     */
    constructor(
        loader: PageLoader,
        key: PageKey,
        viewModel: ConversationViewModel,
        fetch: suspend (PageLoader, PageKey) -> PageResult
    ) : this(5, null, loader, key, viewModel, fetch)

    /**
     * Case 6 layout: `previousUserId` goes to third and the manager to fifth, and the other slots
     * stay null.
     */
    constructor(manager: LaunchLoginTaskManager, previousUserId: String) :
        this(6, null, null, previousUserId, null, manager)

    /**
     * Generic form: the slots are taken in parameter order, and the caller must pick a `caseIndex`
     * whose body casts them to matching types.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, caseIndex: Int) :
        this(caseIndex, first, second, third, fourth, fifth)

    /**
     * Like the generic form, but first and fourth are listed before the three String slots, which
     * matches bodies such as cases 1 and 12 that read strings from second, third and fifth.
     */
    constructor(first: Any?, fourth: Any?, second: String, third: String, fifth: String, caseIndex: Int) :
        this(caseIndex, first, second, third, fourth, fifth)

    /**
     * Leaves first to third null and puts the owner in fourth and the list in fifth, the layout
     * that cases 9 and 14 read.
     */
    constructor(owner: Any?, items: List<*>, caseIndex: Int) :
        this(caseIndex, null, null, null, owner, items)

    /**
     * Case 4 layout: user id in second, view model in fourth, items in fifth.
     */
    constructor(userId: String, viewModel: ConversationViewModel, items: List<ChatListItem>) :
        this(4, null, userId, null, viewModel, items)

    /**
     * Uses index 16, which has no explicit branch and so runs the cache deletion in the else
     * branch, with the URL in third and the cache in fifth.
     */
    constructor(url: String, cache: MediaDiskCache) :
        this(16, null, null, url, null, cache)

    /**
     * Case 8 layout: page end date in second, today in third, repository in fifth.
     */
    constructor(repository: BraceletCalendarRepository, pageEndDate: String, today: String) :
        this(8, null, pageEndDate, today, null, repository)

    /**
     * Case 15 layout: client message id in second, view in third, submit function in fourth, item
     * in fifth.
     */
    constructor(
        view: ImagePreviewModalView,
        submit: suspend (String, GalleryMediaItem) -> Result<Any?>,
        clientMsgId: String,
        item: GalleryMediaItem
    ) : this(15, null, clientMsgId, view, submit, item)

    private suspend fun recoverRetry(
        repository: ChatRepositoryImpl,
        userId: String,
        recovering: Ref.BooleanRef,
        retryToken: String,
        message: ChatMessage
    ) {
        // Gives up when the session now belongs to another user, or when recovering and a newer
        // retry token has replaced this one, so a stale deferred job does not touch current
        // messages.
        if (repository.sessionManager.userId != userId ||
            recovering.element && repository.activeRetryToken(userId) != retryToken
        ) return
        try {
            // When not recovering, the outbox pending flag is cleared and the message is marked
            // `NOT_SUBMITTED`, and no retry follows.
            if (!recovering.element) {
                repository.localStore.outbox.setPending(userId, message.id, false)
                repository.updateMessage(withSubmitState(message, SubmitState.NOT_SUBMITTED, null))
                return
            }
            // When recovering, the message is first marked `FAILED`, then `resumeRetry` continues
            // with the same token.
            repository.updateMessage(message.copy(status = MessageStatus.FAILED))
            repository.resumeRetry(message, retryToken)
        } catch (e: Exception) {
            // Failures are only logged, by exception class name.
            SomoLog.w(repository.logTag, "Canceled retry recovery deferred: " + e.javaClass.simpleName)
        }
    }

    private suspend fun refreshWidget(
        scope: CoroutineScope,
        context: Context,
        content: MindfulnessWidgetContent,
        finished: AtomicBoolean,
        onFinished: () -> Any?
    ) {
        try {
            // The refresh runs as its own job in the given scope, and `withTimeout` bounds only
            // the wait for it, throwing `TimeoutCancellationException` after 15000 ms.
            val job = scope.launch { content.refresh(context) }
            withTimeout(15000L) { job.join() }
        } finally {
            // The callback runs at most once, and its failures are ignored.
            if (finished.compareAndSet(false, true)) {
                try {
                    onFinished()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    private suspend fun awaitCachedVideo(
        scope: ProduceStateScope<File?>,
        context: Context,
        url: String,
        recoveryState: MutableState<WhiteNoiseVideoRecoveryState>
    ) {
        // A recovery attempt after the first waits an extra 350 ms before polling starts.
        if (recoveryState.value.attempt > 0) {
            delay(350L)
        }
        // The delays add up, so checks happen at 0, 1000 and 4000 ms, or at 350, 1350 and 4350 ms
        // on a retry. If no file appears, the produced value is left unchanged.
        for (delayMs in listOf(0L, 1000L, 3000L)) {
            delay(delayMs)
            val file = MediaCacheLoader.getCachedFile(context, url, MediaKind.VIDEO)
            if (file != null) {
                scope.value = file
                return
            }
        }
    }

    private suspend fun playGreetingBubbles(
        userId: String,
        viewModel: ConversationViewModel,
        items: List<ChatListItem>
    ) {
        val intervalMs = viewModel.greetingBubbleIntervalMs
        val chatItems = viewModel.chatItems
        val tracker = viewModel.dailyGreetingTracker
        // This is re-evaluated on every check, so a user switch during the animation stops further
        // inserts.
        fun isCurrentUser() = userId == (viewModel.chatRepository as ChatRepositoryImpl).sessionManager.userId

        try {
            if (isCurrentUser()) {
                val initial = ArrayList(chatItems.value)
                // The first bubble is appended at once without a duplicate check. An empty items
                // list throws here, and the finally block still runs.
                initial.add(items.first())
                viewModel.submitChatItems(initial)
                // Example: three items and a 500 ms interval insert bubbles at 0, 500 and 1000 ms,
                // then hold 500 ms more before finishing.
                for (item in items.drop(1)) {
                    delay(intervalMs)
                    if (!isCurrentUser()) return
                    // The list is re-read at each step so changes made while waiting are kept.
                    // Items whose key is already present are skipped.
                    val current = ArrayList(chatItems.value)
                    if (current.none { it.key == item.key }) {
                        current.add(item)
                        viewModel.submitChatItems(current)
                    }
                }
                delay(intervalMs)
            }
        } finally {
            // The flag is cleared on every exit. The tracker mark and the end callback apply only
            // if the starting user is still signed in.
            viewModel.isPlayingGreeting = false
            if (isCurrentUser()) {
                tracker.markGreetingAnimationShown()
                // `NonCancellable` lets the end callback finish even when this coroutine was
                // cancelled mid-animation.
                withContext(NonCancellable) { viewModel.onGreetingAnimationEnd() }
            }
        }
    }

    private suspend fun loadPage(
        loader: PageLoader,
        key: PageKey,
        viewModel: ConversationViewModel,
        fetch: suspend (PageLoader, PageKey) -> PageResult
    ) {
        try {
            // Each IO step is followed by an `isCurrent` check, so results for a superseded key
            // are dropped instead of published.
            val result = withContext(Dispatchers.IO) { fetch(loader, key) }
            if (!loader.isCurrent(key)) return
            val extras = withContext(Dispatchers.IO) { loader.loadExtras(key) }
            if (!loader.isCurrent(key)) return
            // Extras are set first, then items are resubmitted (preferring `pendingChatItems` when
            // it is non-null), and the result is set last.
            viewModel.pageExtras.value = extras
            viewModel.submitChatItems(viewModel.pendingChatItems ?: viewModel.chatItems.value)
            viewModel.pageResult.value = result
            // Only a loaded page flagged `needsCalibration` triggers calibration, which uses that
            // page's `calibrationId`.
            if (result is LoadedPage && result.page.needsCalibration) {
                viewModel.calibratePage(loader, key, result.calibrationId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors for a superseded key are discarded.
            if (loader.isCurrent(key)) {
                viewModel.pageResult.value = PageError(e)
            }
        } finally {
            // Reset on every path while this key is still current, including errors.
            if (loader.isCurrent(key)) {
                viewModel.isPageLoading.value = false
            }
        }
    }

    private suspend fun runLogout(manager: LaunchLoginTaskManager, previousUserId: String) {
        // The mutex serialises logout runs, and `awaitPending` completes before any database is
        // closed.
        manager.logoutMutex.withLock {
            SomoLog.d(
                "LaunchLoginTaskManager",
                "\u6267\u884c\u9000\u51fa\u767b\u5f55\u4efb\u52a1 previousUserId=$previousUserId"
            )
            try {
                manager.awaitPending()
                try {
                    // Both databases are closed even if the first close fails. The first failure
                    // is kept, a later distinct one is attached as suppressed, and the combined
                    // exception is thrown once.
                    var failure: Exception? = null
                    try {
                        DatabaseManager.closeDatabase()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        failure = e
                    }
                    try {
                        HistoryDatabaseHolder.database?.close()
                        // The holder fields are reset only if `close()` did not throw.
                        HistoryDatabaseHolder.database = null
                        HistoryDatabaseHolder.boundUserId = null
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        if (failure == null) {
                            failure = e
                        } else if (failure !== e) {
                            failure.addSuppressed(e)
                        }
                    }
                    if (failure != null) throw failure
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    SomoLog.e(
                        "LaunchLoginTaskManager",
                        "\u5173\u95ed\u8d26\u53f7\u6570\u636e\u5e93 \u5931\u8d25\uff0c\u7ee7\u7eed\u5176\u4f59\u9000\u51fa\u6e05\u7406",
                        e
                    )
                }
                manager.clearUserData(previousUserId)
                SomoLog.d("LaunchLoginTaskManager", "\u9000\u51fa\u767b\u5f55\u4efb\u52a1\u6267\u884c\u5b8c\u6210 \u2705")
            } finally {
                manager.pendingJob = null
                manager.running.set(false)
            }
            // This runs only when no exception escaped above, and still while the logout mutex is
            // held.
            manager.dispatchNext()
        }
    }

    suspend fun buildMindfulnessPage(
        repository: BraceletCalendarRepository,
        pageEndDate: String,
        today: String
    ): Result<MindfulnessBraceletPage> {

        val authorization = repository.sessionManager.token

        return try {

            val response = repository.historyApi.fetchBracelet(authorization, pageEndDate)

            // A non-success response is thrown and caught below, so it becomes a `Result.failure`
            // carrying the code and message.
            if (!response.isSuccess) {

                throw IllegalStateException("bracelet api fail code=${response.code} msg=${response.msg}")

            }



            val bracelet = response.effectiveBracelet

            // `applyBracelet` receives the bracelet, possibly null, before the dates are
            // validated.
            repository.applyBracelet(bracelet)



            val beads = bracelet?.beads.orEmpty()

            // Beads missing an image URL, a non-empty `targetDate` or a non-empty `sessionId` are
            // dropped.
            val resolvedBeads = beads.mapNotNull { bead ->

                val imageUrl = BraceletCalendarRepository.resolveStoneImageUrl(bead) ?: return@mapNotNull null

                val targetDate = bead.targetDate?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null

                val sessionId = bead.sessionId?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null

                ResolvedBead(

                    date = targetDate,

                    sessionId = sessionId,

                    imageUrl = imageUrl

                )

            }

            // Entries are keyed by date string, so if two beads share a date the later one wins.
            // Lookups use `formatDate` output, so `targetDate` must use the same format to match.
            val pathByDate = resolvedBeads.associateBy { it.date }



            // An unparseable date returns an `IllegalArgumentException` failure directly, without
            // going through the catch.
            val todayDate = repository.parseDate(today)

                ?: return Result.failure(IllegalArgumentException("bad today=$today"))

            val pageEndDateValue = repository.parseDate(pageEndDate)

                ?: return Result.failure(IllegalArgumentException("bad pageEndDate=$pageEndDate"))



            val todayStart = BraceletCalendarRepository.newCalendar().apply { time = todayDate }.timeInMillis

            val pageEndStart = BraceletCalendarRepository.newCalendar().apply { time = pageEndDateValue }.timeInMillis

            // Counts whole days from today to the page end, and integer division truncates toward
            // zero. Example: a page end 30 days before today gives -30.
            val pageEndOffset = ((pageEndStart - todayStart) / 86_400_000L).toInt()



            // Thirty offsets are each mapped to today plus `dayOffset` minus 28. With
            // `pageEndOffset` 0, the range -1..28 yields today-29 through today, so the window
            // always ends on `pageEndDate` and starts 29 days earlier.
            val mindfulnessBeads = ((pageEndOffset - 1)..(pageEndOffset + 28)).map { dayOffset ->

                val calendar = BraceletCalendarRepository.newCalendar().apply {

                    time = todayDate

                    add(Calendar.DAY_OF_YEAR, dayOffset - 28)

                }

                val date = BraceletCalendarRepository.formatDate(calendar)

                // `DAY_OF_WEEK` runs from 1 (Sunday) to 7, so the index is 0..6, and `coerceIn`
                // guards against a names list shorter than seven.
                val weekDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1

                val weekDayNames = BraceletCalendarRepository.weekDayNames

                val weekDayName = weekDayNames[weekDayIndex.coerceIn(0, weekDayNames.lastIndex)]

                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)



                // Days with a resolved bead are `COMPLETED` and interactive with a review target.
                // All other days are `NOT_STARTED`, not interactive, and carry a makeup target for
                // that date.
                pathByDate[date]?.let { resolved ->

                    MindfulnessBeadModel(

                        dayOffset = dayOffset,

                        dayOfMonth = dayOfMonth,

                        dateKey = date,

                        weekDayName = weekDayName,

                        status = MindfulnessDayStatus.COMPLETED,

                        finishedCardPath = resolved.imageUrl,

                        finishedCardSize = BraceletCalendarRepository.defaultCardSize,

                        allowInteract = true,

                        review = ReviewTarget(resolved.sessionId)

                    )

                } ?: MindfulnessBeadModel(

                    dayOffset = dayOffset,

                    dayOfMonth = dayOfMonth,

                    dateKey = date,

                    weekDayName = weekDayName,

                    status = MindfulnessDayStatus.NOT_STARTED,

                    finishedCardPath = null,

                    finishedCardSize = BraceletCalendarRepository.defaultCardSize,

                    allowInteract = false,

                    mindfulnessMakeup = MakeupTarget(date)

                )

            }



            // Computes `pageEndDate` minus 29 days, the same date as the first bead in the window.
            val focusStartDate = BraceletCalendarRepository.newCalendar().apply {

                time = pageEndDateValue

                add(Calendar.DAY_OF_YEAR, -29)

            }.let(BraceletCalendarRepository::formatDate)



            // Zero, negative or missing `focusedDays` become null.
            val mindfulnessDays = bracelet?.focusedDays?.takeIf { it > 0 }



            Result.success(

                MindfulnessBraceletPage(

                    beads = mindfulnessBeads,

                    mindfulnessDays = mindfulnessDays,

                    focusStartDate = focusStartDate

                )

            )

        } catch (e: CancellationException) {

            // Cancellation is rethrown, and every other `Throwable` becomes `Result.failure`.
            throw e

        } catch (e: Throwable) {

            Result.failure(e)

        }

    }

    suspend fun purgeGreetingMessages(
        ids: List<String>,
        repository: MessageSyncManager
    ): Int {
        // The load, the filtering and the delete all run inside `stateLock`.
        repository.stateLock.withLock {
            // Throws `IllegalStateException` when the database is not initialised, and `withLock`
            // releases the lock as the exception leaves.
            val dao = DatabaseManager.database?.messageDao()
                ?: throw IllegalStateException("ChatDatabase \u672a\u521d\u59cb\u5316\uff0c\u8bf7\u5148\u8c03\u7528 DatabaseManager.initialize(context, userId)")
            val all = dao.loadAll()
            // Onboarding messages, onboarding follow-ups and locally preserved greetings are kept.
            val preserved = all.filter { message ->
                OnboardingPayload.fromProtocolExtra(message.protocolExtra) != null ||
                    OnboardingPayload.parseJsonObject(message.protocolExtra)
                        ?.get("messageScene")?.asString == "onboardingFollowup" ||
                    OnboardingPayload.parseJsonObject(message.protocolExtra)
                        ?.get("_localPreserveGreeting")?.toString() == "true"
            }
            // Both `messageId` and `clientMsgId` of preserved rows are protected, so a requested
            // id matching either one is skipped.
            val preservedIds = preserved.flatMap { listOfNotNull(it.messageId, it.clientMsgId) }.toSet()
            // Example: for ids a, b and c with b preserved, only a and c are passed to
            // `deleteByIds`. The returned number is what `deleteByIds` reports, not the size of
            // this list.
            val deleteIds = ids.filter { it !in preservedIds }
            // The database is looked up again before deleting and can throw the same error.
            val deleteDao = DatabaseManager.database?.messageDao()
                ?: throw IllegalStateException("ChatDatabase \u672a\u521d\u59cb\u5316\uff0c\u8bf7\u5148\u8c03\u7528 DatabaseManager.initialize(context, userId)")
            val deletedCount = deleteDao.deleteByIds(deleteIds)
            Log.d("MessageSyncManager","purgeGreetingMessagesByIds: 入参=${ids.size} 实删=$deletedCount")
            return deletedCount
        }
    }

    suspend fun saveFollowupReceipts(
        activity: ConversationActivity,
        candidates: List<FollowupEntry>,
        sessionId: String
    ) {
        try {
            val repository = activity.followupRepository
            // Entries are loaded once on the IO dispatcher, and every candidate is matched against
            // this snapshot.
            val latest = withContext(Dispatchers.IO) { repository.loadEntries(sessionId) }
            for (candidate in candidates) {
                // A session change, or follow-ups no longer being allowed, ends the whole loop
                // rather than skipping one candidate.
                if (activity.currentSessionId() != sessionId || !activity.canShowFollowup(false)) return
                // Candidates are matched by equal `messageIds` lists, and unmatched ones are
                // skipped.
                val current = latest.firstOrNull {
                    it.candidate.messageIds == candidate.candidate.messageIds
                } ?: continue
                val followup = current.candidate
                // A receipt is saved only for an entry that `isSynced` accepts against the
                // adapter's current list, and only after `report` returns true.
                if (!isSynced(current, activity.messageAdapter.currentList)) continue
                val reported = activity.followupDisplayReporter.report(sessionId, followup.messageIds)
                if (!reported) continue
                withContext(Dispatchers.IO) { repository.markDelivered(followup) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("GreetingPush", "Unable to save followup display receipt", e)
        }
    }

    suspend fun loadRetentionGreeting(
        activity: ConversationActivity,
        token: String,
        conversationId: String,
        sessionId: String,
        cache: com.facebook.cache.disk.b
    ) {
        try {
            val service = activity.retentionApiService
            // The token is sent as an HTTP Bearer authorization value.
            val response = service.fetchGreeting("Bearer $token", conversationId)
            if (!response.success) return
            // After the network call the session and token are compared again, so a reply for a
            // switched session or a changed token is discarded.
            if (activity.currentSessionId() != sessionId || activity.sessionManager.token != token) return
            // The reply is cached under `sessionId`, with the response fields copied into
            // `RetentionGreetingContent`.
            activity.greetingController().setCache(
                cache,
                sessionId,
                RetentionGreetingContent(
                    response.available,
                    response.text,
                    response.writing,
                    response.visibleMessageId,
                    response.conversationId,
                    response.quickQueries
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("RetentionPush", "Unable to load retention greeting", e)
        }
    }

    private suspend fun openWhiteNoiseWelcome(
        launcher: WhiteNoiseLauncher,
        activity: ConversationActivity,
        sessionId: String,
        trackId: String,
        entry: String
    ) {
        val opened = launcher.openOnboardingWelcome(activity, sessionId, trackId, entry)
        // The failure toast is shown only when opening failed and the activity is still alive on
        // the same session.
        if (!opened && !activity.isFinishing && !activity.isDestroyed &&
            activity.currentSessionId() == sessionId
        ) {
            showCenterToast(activity, activity.getString(R.string.white_noise_card_open_failed))
        }
    }

    private suspend fun focusInputWhenReady(
        focusRequester: FocusRequester,
        keyboard: SoftwareKeyboardController?,
        enabled: MutableState<Boolean>,
        readyState: State<Boolean>,
        blockedState: State<Boolean>
    ) {
        // `enabled` is checked once at the start, so later changes do not stop the wait.
        if (!enabled.value) return
        // Suspends until `readyState` is true. It returns at once if it is already true, and
        // otherwise waits until it becomes true or the coroutine is cancelled.
        snapshotFlow { readyState.value }.first { it }
        // `blockedState` is read after readiness, so a block set while waiting prevents both focus
        // and keyboard.
        if (!blockedState.value) {
            focusRequester.requestFocus()
            keyboard?.show()
        }
    }

    private suspend fun runLockedBatch(
        repository: MessageStore,
        items: ArrayList<*>
    ) {
        // `writer` runs under the store's lock with a null second argument.
        repository.lock.withLock {
            repository.writer(items, null)
        }
    }

    private suspend fun submitReplaceImage(
        view: ImagePreviewModalView,
        block: suspend (String, GalleryMediaItem) -> Result<Any?>,
        clientMsgId: String,
        message: GalleryMediaItem
    ) {
        // Any `Throwable` from the block is folded into a failed Result, so the loading flag below
        // is cleared on both outcomes.
        val result = try {
            block(clientMsgId, message)
        } catch (error: Throwable) {
            Result.failure(error)
        }
        view.isLoading = false
        // On success nothing more happens here. On failure the error is logged, the loading view
        // is hidden, and a toast shows the message text followed by the error's `toString`.
        val error = result.exceptionOrNull()
        if (error != null) {
            SomoLog.e(
                "ImagePreviewModalView",
                "submitReplaceImage failed: clientMsgId=$clientMsgId filePath=${message.filePath} err=${error.message}"
            )
            view.hideLoading()
            showCenterToast(view.hostActivity, view.context.getString(R.string.try_again_submit_failed) + error)
        }
    }


    /**
     * Casts the slots back in the order each constructor stored them and runs one body. Cases 7, 8
     * and 9 return their result, and every other case ends with Unit.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(scope: CoroutineScope): Any? {

        when (caseIndex) {

            // Third and fourth swap back here: fourth holds the flag and third holds the token.
            0 -> recoverRetry(
                first as ChatRepositoryImpl,
                second as String,
                fourth as Ref.BooleanRef,
                third as String,
                fifth as ChatMessage
            )

            // The message is read from the `ObjectRef` when this body runs, not when the task was
            // built.
            1 -> (first as ChatRepositoryImpl).sendPending(
                (fourth as Ref.ObjectRef<ChatMessage>).element,
                second as String,
                third as String,
                fifth as String
            )

            2 -> refreshWidget(
                scope,
                second as Context,
                third as MindfulnessWidgetContent,
                fourth as AtomicBoolean,
                fifth as () -> Any?
            )

            3 -> awaitCachedVideo(
                scope as ProduceStateScope<File?>,
                fourth as Context,
                second as String,
                fifth as MutableState<WhiteNoiseVideoRecoveryState>
            )

            4 -> playGreetingBubbles(second as String, fourth as ConversationViewModel, fifth as List<ChatListItem>)

            5 -> loadPage(
                second as PageLoader,
                third as PageKey,
                fourth as ConversationViewModel,
                fifth as suspend (PageLoader, PageKey) -> PageResult
            )

            6 -> runLogout(fifth as LaunchLoginTaskManager, third as String)

            7 -> {
                val target = first as DrawTarget
                // The target is passed twice along with 0. The last argument is true only when
                // fifth holds a bitmap, and the value of `execute` is returned.
                return DrawTask(
                    target,
                    (second as DrawRequest).source,
                    0,
                    target,
                    third as ScaleSpec,
                    fourth as DrawOptions,
                    (fifth as Bitmap?) != null
                ).execute(target)
            }

            8 -> {
                return buildMindfulnessPage(fifth as BraceletCalendarRepository, second as String, third as String)
            }

            9 -> {
                return purgeGreetingMessages(fifth as List<String>, fourth as MessageSyncManager)
            }

            10 -> saveFollowupReceipts(fourth as ConversationActivity, fifth as List<FollowupEntry>, second as String)

            11 -> loadRetentionGreeting(
                first as ConversationActivity,
                second as String,
                third as String,
                fourth as String,
                fifth as com.facebook.cache.disk.b
            )

            12 -> openWhiteNoiseWelcome(
                first as WhiteNoiseLauncher,
                fourth as ConversationActivity,
                second as String,
                third as String,
                fifth as String
            )

            13 -> focusInputWhenReady(
                first as FocusRequester,
                second as SoftwareKeyboardController?,
                third as MutableState<Boolean>,
                fourth as State<Boolean>,
                fifth as State<Boolean>
            )

            14 -> runLockedBatch(fourth as MessageStore, fifth as ArrayList<*>)

            15 -> submitReplaceImage(
                third as ImagePreviewModalView,
                fourth as suspend (String, GalleryMediaItem) -> Result<Any?>,
                second as String,
                fifth as GalleryMediaItem
            )

            else -> {
                // Index 16 and any other unmatched index land here. One `Mutex` per cache key,
                // created on first use, serialises the deletes for that key.
                val cache = fifth as MediaDiskCache
                val key = cacheKeyFor(third as String)
                val lock = cache.locks.getOrPut(key) { Mutex() }
                lock.withLock {
                    // The file is deleted only when its key is listed as removable, and otherwise
                    // nothing happens.
                    if (cache.removableKeys.contains(key)) {
                        File(cache.directory, key).delete()
                    }
                }
            }
        }
        // Reached by every case except 7, 8 and 9, which return earlier with their own values.
        return Unit
    }
}
