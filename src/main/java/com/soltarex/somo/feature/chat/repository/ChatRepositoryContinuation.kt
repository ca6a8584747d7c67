/*
 * Runs one of several suspend bodies chosen by an integer kind, with the inputs each body needs
 * stored by position in one array. Each secondary constructor packs its arguments in a fixed
 * order. Most constructors also fix the kind; the three-argument and engine constructors take it
 * from the caller. Each branch of invoke casts the slots back by the same positions, so a
 * constructor's argument order and the matching branch's casts must change together. Branches that
 * touch shared state hold that state's own mutex. Branches that must survive failure rethrow
 * cancellation but turn other exceptions into a log entry or a fallback result.
 */
package com.soltarex.somo.feature.chat.repository

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import app.auth.AuthRepository
import coil.memory.MemoryCache
import com.soltarex.somo.basework.common.DeviceUtils
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetRefreshRecovery
import com.soltarex.somo.feature.home.model.OnboardingFollowupGroup
import conversation.ChatListItem
import conversation.MessageItem
import engine.ImageEngine
import engine.InterceptorChain
import fetch.FetchedSource
import followup.CoroutineLauncherMutex
import followup.OnboardingFollowupRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.mindfulness.launcher.MindfulnessLauncher
import loader.ComponentSet
import loader.ImageLoaderImpl
import loader.LoadEventListener
import memory.ImageMemoryCache
import app.chat.model.ChatMessage
import app.whitenoise3.AttemptDecision
import app.whitenoise3.WhiteNoiseOnboardingPlayer
import media.cache.ActivityGate
import app.greeting.HomeDataPreloader
import preload.PreloadSession
import request.ImageLoadRequest
import request.LoadOptions
import request.LoadSuccess
import track.WhiteNoiseTrack
import util.CollectionUtils
import app.whitenoise.WhiteNoiseSyncManager

/**
 * Suspend block shared by several launches; the kind selects which body runs.
 */
class ChatRepositoryContinuation private constructor(
    private val kind: Int,
    private val captured: Array<Any?>,
) : suspend (CoroutineScope) -> Any? {

    constructor(repository: ChatRepositoryImpl, message: ChatMessage, accountId: String) :
        this(0, arrayOf<Any?>(repository, message, accountId))

    constructor(context: Context, first: String, second: String) :
        this(1, arrayOf<Any?>(context, first, second))

    constructor(items: List<ChatListItem>, viewModel: ConversationViewModel) :
        this(2, arrayOf<Any?>(items, viewModel))

    /**
     * Generic three-slot form whose kind comes from the caller. Kind 3 expects a preloader, a Job
     * and a session. Kind 9 expects a sync manager, a selection list and an optional track.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) :
        this(kind, arrayOf<Any?>(first, second, third))

    constructor(
        deadline: Long?,
        launcher: MindfulnessLauncher,
        tag: String?,
        activity: Activity,
        parent: ViewGroup?,
        job: Job?,
        overlayRef: Ref.ObjectRef<Any?>,
    ) : this(4, arrayOf<Any?>(deadline, launcher, tag, activity, parent, job, overlayRef))

    /**
     * Seven-slot form for the image branches. Kind 5 expects holders in slots 1, 2 and 5. Kind 6
     * expects the request in slot 1, the cache key in slot 5 and the interceptor chain in slot 6.
     */
    constructor(
        engine: ImageEngine,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        kind: Int,
    ) : this(kind, arrayOf<Any?>(engine, first, second, third, fourth, fifth, sixth))

    constructor(repository: OnboardingFollowupRepository, accountId: String, group: OnboardingFollowupGroup) :
        this(7, arrayOf<Any?>(repository, accountId, group))

    constructor(
        repository: AuthRepository,
        first: String,
        second: String,
        third: String,
        fourth: String,
        fifth: String,
        sixth: String,
    ) : this(8, arrayOf<Any?>(repository, first, second, third, fourth, fifth, sixth))

    constructor(player: WhiteNoiseOnboardingPlayer, accountId: String, sessionId: String, source: String) :
        this(10, arrayOf<Any?>(player, accountId, sessionId, source))

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            val repository = captured[0] as ChatRepositoryImpl
            val message = captured[1] as ChatMessage
            val accountId = captured[2] as String
            // The upsert runs while holding the repository's runAsOwner lock, so it is serialized
            // with other holders of that lock. The branch returns true whenever the upsert does
            // not throw.
            repository.runAsOwner.withLock {
                repository.upsertConversation(message.conversationId, accountId, false)
            }
            true
        }
        1 -> {
            try {
                WidgetRefreshRecovery.mutex.withLock {
                    WidgetRefreshRecovery.refresh(
                        captured[0] as Context,
                        captured[1] as String,
                        captured[2] as String,
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the launching coroutine still cancels. Any other
                // exception is only logged.
                throw e
            } catch (e: Exception) {
                SomoLog.e("Widget/CompletionRecovery", "refreshAfterCompletion failed", e)
            } finally {
                // The running flag is cleared after success, failure and cancellation alike, so it
                // never stays set once this block ends.
                WidgetRefreshRecovery.running.set(false)
            }
            Unit
        }
        2 -> {
            val items = captured[0] as List<ChatListItem>
            val viewModel = captured[1] as ConversationViewModel
            // The output has the same order and size as the input. Only a MessageItem that has a
            // recordId and no attachments is reloaded, and an empty load keeps the original item.
            // For example, for three items where only the second is such a message with loaded
            // attachments, only the second comes back as a copy.
            items.map { item ->
                if (item is MessageItem) {
                    val recordId = item.message.recordId
                    if (recordId != null && item.attachments.isEmpty()) {
                        val attachments = viewModel.attachmentRepository.loadAttachments(recordId)
                        if (attachments.isNotEmpty()) item.copy(attachments = attachments) else item
                    } else {
                        item
                    }
                } else {
                    item
                }
            }
        }
        3 -> {
            val preloader = captured[0] as HomeDataPreloader
            try {
                val locationResult = preloader.locationService.fetchLocation()
                // These casts sit inside the try, so a slot of the wrong type is logged as an
                // exception rather than thrown to the caller.
                val job = captured[1] as Job
                val session = captured[2] as PreloadSession
                val error = locationResult.exceptionOrNull()
                if (error != null) {
                    Log.w(
                        "HomeDataPreloader",
                        "\u5206\u652fB \u540e\u53f0\u5b9a\u4f4d\u5931\u8d25\uff0c\u4fdd\u7559 B1 \u5df2\u53d1\u5e03\u7ed3\u679c",
                        error,
                    )
                    // If locating fails, the branch stops without waiting on the job and without
                    // publishing.
                    return Unit
                }
                val location = locationResult.getOrThrow()
                Log.d("HomeDataPreloader", "\u5206\u652fB \u540e\u53f0\u5b9a\u4f4d\u6210\u529f city=" + location.city)
                val weather = preloader.preloadWeather(location)
                // Wait for the earlier publish before building the greeting
                job.join()
                // The greeting is built only after the job has finished, using the session and the
                // weather fetched above.
                val greeting = preloader.preloadGreeting(session, weather, false, false, false, true)
                preloader.publishReady(greeting, weather, location.city, session)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("HomeDataPreloader", "\u5206\u652fB \u540e\u53f0\u5f02\u5e38", e)
            }
            Unit
        }
        4 -> {
            val deadline = captured[0] as Long?
            val launcher = captured[1] as MindfulnessLauncher
            val activity = captured[3] as Activity
            val parent = captured[4] as ViewGroup?
            val job = captured[5] as Job?
            val overlayRef = captured[6] as Ref.ObjectRef<Any?>
            // With no deadline, the overlay is prepared at once. Otherwise the wait is clamped at
            // zero: deadline 5000 with uptime 5300 gives -300, which becomes no delay.
            if (deadline != null) {
                val remaining = deadline - SystemClock.uptimeMillis()
                delay(if (remaining < 0L) 0L else remaining)
            }
            launcher.prepareOverlay(captured[2] as String?)
            // When the overlay cannot be shown, only the job is cancelled (if there is one) and
            // nothing is stored in the holder.
            if (!MindfulnessLauncher.canShowOverlay(activity, parent)) {
                job?.cancel()
            } else {
                // The shown overlay is put in the shared holder so the launching code can reach
                // it. The dismiss callback empties the holder and cancels the job.
                overlayRef.element = ActivityGate.show(
                    activity,
                    MindfulnessLauncher.isImmersive(),
                    {
                        overlayRef.element = null
                        job?.cancel()
                    },
                    parent,
                    parent == null,
                    parent == null || parent.isActivated,
                    null,
                )
            }
            Unit
        }
        5 -> {
            val engine = captured[0] as ImageEngine
            // Slots 1, 2 and 5 are read from their holders when the block runs, so whatever values
            // were last stored there are used. Slot 4 is passed through without a cast.
            engine.decode(
                (captured[1] as Ref.ObjectRef<*>).element as FetchedSource,
                (captured[2] as Ref.ObjectRef<*>).element as ComponentSet,
                captured[3] as ImageLoadRequest,
                captured[4],
                (captured[5] as Ref.ObjectRef<*>).element as LoadOptions,
                captured[6] as LoadEventListener,
            )
        }
        6 -> {
            val engine = captured[0] as ImageEngine
            val cacheKey = captured[5] as MemoryCache.Key?
            val request = captured[1] as ImageLoadRequest
            val result = engine.execute(
                request,
                captured[2],
                captured[3] as LoadOptions,
                captured[4] as LoadEventListener,
            )
            val cacheHelper = engine.memoryCacheHelper
            var isCached = false
            // The memory-cache write happens only when the request's policy allows writes, a
            // memory cache exists, a key was given and the result drawable is a BitmapDrawable.
            if (request.memoryCachePolicy.writeEnabled) {
                val memoryCache = (cacheHelper.imageLoader as ImageLoaderImpl).memoryCacheLazy.value as ImageMemoryCache?
                if (memoryCache != null && cacheKey != null) {
                    val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
                    if (bitmap != null) {
                        // The sampled flag is always stored. The disk cache key is added only when
                        // the result has one.
                        val extras = LinkedHashMap<String, Any>()
                        extras["coil#is_sampled"] = result.isSampled
                        val diskCacheKey = result.diskCacheKey
                        if (diskCacheKey != null) {
                            extras["coil#disk_cache_key"] = diskCacheKey
                        }
                        // The entry is written to the strong cache under a key rebuilt from the
                        // given key's string and its extras passed through toImmutableMap.
                        memoryCache.strongCache.put(
                            MemoryCache.Key(cacheKey.key, CollectionUtils.toImmutableMap(cacheKey.extras)),
                            bitmap,
                            CollectionUtils.toImmutableMap(extras),
                        )
                        isCached = true
                    }
                }
            }
            val chain = captured[6] as InterceptorChain?
            LoadSuccess(
                result.drawable,
                request,
                result.dataSource,
                if (isCached) cacheKey else null,
                result.diskCacheKey,
                result.isSampled,
                chain != null && chain.isPlaceholderCached,
            )
        }
        7 -> {
            val repository = captured[0] as OnboardingFollowupRepository
            val accountId = captured[1] as String
            val group = captured[2] as OnboardingFollowupGroup
            // The whole lookup runs under the shared launcher mutex. It fails fast if the
            // signed-in user is no longer the account the work was started for.
            CoroutineLauncherMutex.mutex.withLock {
                if (repository.sessionManager.userId != accountId) {
                    throw IllegalStateException("Greeting session changed")
                }
                // The match compares message ids as sets, so order and duplicates are ignored: [a,
                // b, b] matches [b, a]. Candidates in the FAILED state are skipped.
                val candidate = repository.snapshotCandidates().firstOrNull {
                    it.accountId == accountId &&
                        it.environment == repository.environment() &&
                        it.messageIds.toSet() == group.messageIds.toSet() &&
                        it.deliveryState != "FAILED"
                } ?: throw IllegalArgumentException("Followup delivery was not registered")
                val source = repository.findSource(accountId)
                    ?: throw IllegalArgumentException("Required value was null.")
                val rows = repository.loadFollowupMessages(candidate, source)
                    ?: throw IllegalArgumentException("Followup rows are incomplete")
                // Confirms that the loaded rows are a List before returning them as the block's
                // result.
                rows as List<*>
            }
        }
        // The six strings are forwarded in the same order, and the API's result is returned
        // unchanged.
        8 -> (captured[0] as AuthRepository).authApi.oneClickLogin(
            captured[1] as String,
            captured[2] as String,
            captured[3] as String,
            captured[4] as String,
            captured[5] as String,
            captured[6] as String,
        )
        9 -> {
            val manager = captured[0] as WhiteNoiseSyncManager
            val selection = captured[1] as ArrayList<String>
            val track = captured[2] as WhiteNoiseTrack?
            manager.mutex.withLock {
                manager.updateState(selection, track?.id)
            }
            Unit
        }
        else -> {
            val player = captured[0] as WhiteNoiseOnboardingPlayer
            val accountId = captured[1] as String
            val sessionId = captured[2] as String
            val source = captured[3] as String
            // If the player cannot start, the branch returns WAIT before registering any record
            // key.
            if (!player.canStart(accountId, sessionId, source)) {
                return AttemptDecision.WAIT
            }
            // The token is captured before any suspension so the later check can tell whether the
            // session was replaced meanwhile.
            val token = player.sessionStore.token
            // The key concatenates account id, device id and session id with no separator.
            val recordKey = accountId + DeviceUtils.getDeviceId(player.context) + sessionId
            player.whiteNoiseOnboardingStartRecord.add(recordKey)
            try {
                // The start record is read on the IO dispatcher. The block then waits for any
                // pending start under the same key.
                val startRecord = withContext(Dispatchers.IO) {
                    player.readStartRecord(recordKey, source, sessionId)
                }
                player.awaitPendingStart(recordKey)
                // A record from a different clock domain triggers a reset of that domain for this
                // key.
                if (startRecord.clockDomainId != player.clockDomainId) {
                    player.resetClockDomain(recordKey)
                }
                // The session may have ended or the account changed while suspended
                if (!player.canStart(accountId, sessionId, source) || player.sessionStore.token != token) {
                    return AttemptDecision.WAIT
                }
                // A still-active attempt for this same session has its pending dispatch finished
                // on IO before the record is read again.
                val attempt = player.attemptTracker.currentAttempt
                if (attempt != null && attempt.sessionId == sessionId && attempt.isActive) {
                    withContext(Dispatchers.IO) {
                        player.finishPendingDispatch(recordKey)
                    }
                }
                // The record is re-read so the check below sees the state after any dispatch was
                // finished.
                val record = withContext(Dispatchers.IO) {
                    player.readStartRecord(recordKey, source, sessionId)
                }
                var decision = player.attemptTracker.decide(sessionId, source)
                // A NEW_ATTEMPT decision becomes WAIT while the record still has an unresolved
                // dispatch. Other decisions pass through unchanged.
                if (record.hasUnresolvedDispatch && decision == AttemptDecision.NEW_ATTEMPT) {
                    decision = AttemptDecision.WAIT
                }
                decision
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Only the exception's class name is logged, and any such failure yields WAIT.
                SomoLog.w("WhiteNoiseOnboarding", "welcome manual recovery failed: ".plus(e.javaClass.simpleName))
                AttemptDecision.WAIT
            }
        }
    }
}
