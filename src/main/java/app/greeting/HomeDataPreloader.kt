/*
 * Preloads the home screen at app start: it resolves location, fetches weather or falls back to a
 * cached copy, requests the greeting and publishes the result on a state flow. Every step is tied
 * to a GreetingOwner built from the session manager's user id and token plus a local counter.
 * stopPreload and resetPreload bump that counter and cancel running children, so the next
 * checkSessionValid in the old run throws CancellationException. The greeting path is
 * refreshGreetingSession, prepareFirstGreeting, preloadGreeting and fetchGreeting (up to three
 * attempts), then deliverFollowups and deliverNonFollowups, which write messages to the greeting
 * store and the daily tracker.
 */
package app.greeting

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.soltarex.somo.GreetingSideEffect
import com.soltarex.somo.basework.common.DailyGreetingTracker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.home.model.OnboardingFollowupGroup
import com.soltarex.somo.feature.home.model.SomoGreetingModel
import com.soltarex.somo.feature.home.model.SomoLocationModel
import com.soltarex.somo.feature.home.model.SomoWeatherModel
import com.soltarex.somo.feature.home.service.GreetingReadLeaseExpiredException
import com.lorvodex.xhs.xhsstorage.XhsKV
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext

/** 问候语启动预加载器 */
class HomeDataPreloader(
    private val context: Context,
    private val weatherRepository: LocationService,
    private val weatherSource: WeatherFetcher,
    private val greetingLoader: SomoGreetingService,
    private val greetingTracker: DailyGreetingTracker,
    private val greetingStore: GreetingDataSource,
    private val peldeZaStore: GreetingQuickQueriesStore,
    private val contentDispatcher: GreetingSideEffect,
    private val greetingSyncer: FollowUpDispatcher,
    private val sessionManager: SessionManager,
) {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and stopPreload and
     * resetPreload cancel only its children, so the scope stays usable for the next preload.
     */
    private val preloadScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )

    /**
     * Backing flow for preloadState; only stopPreload and resetPreload reset it to Idle, and only
     * publishReady sets it to Ready.
     */
    private val preloadStateFlow = MutableStateFlow<HomePreloadState>(HomePreloadIdle)

    /** Idle, Loading while a start-up preload runs, then Ready; the app's start sets Loading. */
    val preloadState: MutableStateFlow<HomePreloadState> = preloadStateFlow

    /** Set by the start-up preload so it runs once per session; cleared by [stopPreload]. */
    val preloadStarted = AtomicBoolean(false)

    /** The scope the start-up preload runs in. */
    val scope: CoroutineScope get() = preloadScope

    /**
     * The settings store is opened on first access, from preloadWeather or readCachedWeather, and
     * reused after that.
     */
    private val kvLazy = lazy { XhsKV.f("somo_settings") }
    private val gson = Gson()

    /**
     * Written only while greetingMutex is held (prepareFirstGreeting, resetPreload), so
     * stale-greeting cleanup runs at most once until a reset.
     */
    var startupGreetingDone: Boolean = false

    private val greetingDelivered = AtomicBoolean(false)
    /**
     * Makes handleMindfulnessEntry fire at most once between resets, even when several greetings
     * arrive.
     */
    private val mindfulnessDispatched = AtomicBoolean(false)
    private val greetingMutex = Mutex()
    /**
     * Serializes deliverNonFollowups, so two deliveries cannot both pass the first-open recheck
     * and insert the day's greeting twice.
     */
    private val followupMutex = Mutex()
    /**
     * Third part of every GreetingOwner; each increment makes owners captured earlier stop
     * matching currentSession().
     */
    private val sessionCounter = AtomicLong()

    /** The owner a start-up preload runs for: the signed-in session as it is now. */
    fun createPreloadRequest(): GreetingOwner = currentSession()

    /**
     * The start-up preload: location, then weather (cached when the fetch fails), then the greeting,
     * published as [HomeReadyState] while [request]'s session is still current.
     */
    suspend fun runPreload(request: GreetingOwner) {
        try {
            checkSessionValid(request)
            // Both a failed Result and a thrown exception become a null location, and
            // preloadWeather then falls back to the cache.
            val location = runCatching { weatherRepository.invoke().getOrNull() }.getOrNull()
            val weather = preloadWeather(location)
            // Checked again before the greeting request, because location and weather may have
            // taken long enough for a logout to happen.
            checkSessionValid(request)
            val greeting = refreshGreetingSession(weather)
            publishReady(greeting, weather, location?.city, request)
        } catch (e: CancellationException) {
            // Cancellation, including the session-change exception from checkSessionValid, is
            // rethrown rather than logged and answered with a fallback.
            throw e
        } catch (e: Exception) {
            Log.w("HomeDataPreloader", "预加载失败", e)
            // The owner check comes first, because publishReady would otherwise throw
            // CancellationException from inside this handler for a run whose session has changed.
            if (owner(request)) publishReady(null, readCachedWeather(), null, request)
        }
    }

    private fun owner(request: GreetingOwner): Boolean = request == currentSession()

    /** Stops a running start-up preload (logout): its work is cancelled and it may start again. */
    fun stopPreload() {
        // Bumping the counter first makes any step the old run reaches after cancellation fail its
        // session check.
        sessionCounter.incrementAndGet()
        // Cancels only the children of the SupervisorJob, not the job itself, so later launches in
        // preloadScope still work.
        preloadScope.coroutineContext[Job]?.children?.forEach { it.cancel() }
        preloadStarted.set(false)
        preloadStateFlow.value = HomePreloadIdle
    }

    /**
     * Runs the full greeting flow for the current session: followups, quick queries and wallpaper
     * are all enabled, and dailyAllowed comes from prepareFirstGreeting's first-open check.
     */
    suspend fun refreshGreetingSession(weather: SomoWeatherModel?): SomoGreetingModel? {
        val session = currentSession()
        val dailyAllowed = prepareFirstGreeting(session)
        return preloadGreeting(
            owner = session,
            weather = weather,
            dailyAllowed = dailyAllowed,
            allowFollowups = true,
            refreshQuickQueries = true,
            allowWallpaper = true
        )
    }

    /**
     * Returns the greeting without followup messages, or null when the fetch fails or the read
     * lease expires; a session change surfaces as CancellationException instead.
     */
    private suspend fun preloadGreeting(
        owner: GreetingOwner,
        weather: SomoWeatherModel?,
        dailyAllowed: Boolean,
        allowFollowups: Boolean,
        refreshQuickQueries: Boolean,
        allowWallpaper: Boolean
    ): SomoGreetingModel? {
        try {
            checkSessionValid(owner)
            val result = fetchGreeting(
                owner = owner,
                clientTime = System.currentTimeMillis(),
                weatherText = weather?.description,
                weatherCode = weather?.code,
                allowFollowups = allowFollowups,
                dailyAllowed = dailyAllowed
            )
            checkSessionValid(owner)
            // A failed fetch is logged and returns null, so the caller publishes Ready with
            // whatever weather it has.
            val greeting = result.getOrElse { error ->
                Log.w("HomeDataPreloader", "预加载问候语失败 (weatherApplied=${weather != null})", error)
                return null
            }

            Log.d("HomeDataPreloader", "预加载问候语成功: " +
                "writing=${greeting.writing}, " +
                "wallpaperUrl=${greeting.wallpaperUrl}, " +
                "messages=${greeting.messages?.size ?: 0}, " +
                "quickQueries=${greeting.quickQueries?.size ?: 0}, " +
                "motionTemplateVersion=${greeting.motionTemplateConfig?.version}, " +
                "mindfulnessMaterial=${greeting.mindfulnessEntry?.mindfulnessMaterial?.h5Version}, " +
                "obdaTiaVersion=${greeting.obdaTia?.version}, " +
                "weatherApplied=${weather != null}"
            )

            // 副作用通过内容分发协调器
            runCatching {
                // Side-effect failures are caught by the surrounding runCatching, so a broken
                // dispatch never keeps the greeting from being returned.
                contentDispatcher.handleMotionTemplateConfig(greeting.motionTemplateConfig)
                val mindfulnessMaterial = greeting.mindfulnessEntry?.mindfulnessMaterial
                // Null material is tested before compareAndSet, so a greeting without material
                // does not use up the once-only flag.
                if (
                    mindfulnessMaterial != null &&
                    mindfulnessDispatched.compareAndSet(false, true)
                ) {
                    contentDispatcher.handleMindfulnessEntry(greeting.mindfulnessEntry)
                }
                contentDispatcher.handleObdaTia(greeting.obdaTia)
            }.onFailure {
                Log.w("HomeDataPreloader", "greeting 副作用分发异常（不影响首页展示）", it)
            }

            // Followups are detected on the full message list before stripping; their client ids
            // go to deliverFollowups separately, so deliverNonFollowups can leave them out of its
            // first-open recheck.
            val followupGroup = (OnboardingFollowupGroup.inspect(greeting.messages.orEmpty())
                as? OnboardingFollowupGroup.Result.Valid)?.group
            // 返回给首页的快照不含跟进消息
            val ordinaryGreetingSnapshot = if (followupGroup != null) {
                greeting.copy(messages = greeting.messages.orEmpty().filterNot { OnboardingFollowupGroup.isFollowup(it) })
            } else {
                greeting
            }
            // deliverFollowups gets the stripped snapshot, so it stores and marks only the
            // ordinary messages here; fetchGreeting has already stored the followups.
            if (allowFollowups) {
                deliverFollowups(
                    greeting = ordinaryGreetingSnapshot,
                    dailyAllowed = dailyAllowed,
                    owner = owner,
                    refreshQuickQueries = refreshQuickQueries,
                    followupIds = followupGroup?.clientMessageIds.orEmpty()
                )
            }

            checkSessionValid(owner)
            if (allowWallpaper && !greeting.wallpaperUrl.isNullOrBlank()) {
                withContext(Dispatchers.IO) {
                    checkSessionValid(owner)
                }
            }
            checkSessionValid(owner)
            return ordinaryGreetingSnapshot
        } catch (e: GreetingReadLeaseExpiredException) {
            // A lease expiry is answered with null only if the coroutine is still active and the
            // session unchanged; otherwise cancellation propagates.
            coroutineContext.ensureActive()
            checkSessionValid(owner)
            Log.d("HomeDataPreloader", "问候语读取凭证已失效，丢弃本轮响应")
            return null
        }
    }

    /**
     * userId and token are read inside one block synchronized on sessionManager, together with the
     * current counter value.
     */
    fun currentSession(): GreetingOwner = synchronized(sessionManager) {
        GreetingOwner(
            sessionManager.userId,
            sessionManager.token,
            sessionCounter.get()
        )
    }

    /**
     * Throws CancellationException rather than another exception, so every catch block that
     * rethrows cancellation lets a session change abort the whole chain.
     */
    private fun checkSessionValid(owner: GreetingOwner) {
        if (owner != currentSession()) {
            throw CancellationException("Startup Greeting session changed")
        }
    }

    /**
     * Holds greetingMutex so the first-open read and the startupGreetingDone update cannot
     * interleave with resetPreload or with another caller.
     */
    private suspend fun prepareFirstGreeting(owner: GreetingOwner): Boolean = greetingMutex.withLock {
        checkSessionValid(owner)
        // When reading the flag fails, the method answers false, and deliverFollowups then treats
        // ordinary delivery as already done today unless it finds today's ids.
        val firstOpen = try {
            greetingTracker.isFirstOpenToday()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("HomeDataPreloader", "读取 firstOpenToday 失败，保留普通消息日级限制", e)
            false
        }
        checkSessionValid(owner)
        // Cleanup happens only on the first call after start or reset, and only on the day's first
        // open; startupGreetingDone is set even when cleanup fails.
        if (!startupGreetingDone) {
            if (firstOpen) {
                try {
                    cleanupStaleGreetings(owner)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("HomeDataPreloader", "准备首次问候失败", e)
                }
            }
            checkSessionValid(owner)
            startupGreetingDone = true
        }
        firstOpen
    }

    /**
     * Fetches the greeting and, when it contains followups, stores them before returning, retrying
     * up to three times with delays of 500 ms and then 1500 ms.
     */
    private suspend fun fetchGreeting(
        owner: GreetingOwner,
        clientTime: Long,
        weatherText: String?,
        weatherCode: String?,
        allowFollowups: Boolean,
        dailyAllowed: Boolean,
    ): Result<SomoGreetingModel> {
        // 出现跟进消息后，失败的请求才会重试
        var followupPending = false
        // Example: attempt 0 succeeds with followups, but storing them fails, so it waits 500 ms;
        // attempt 1 fails with HTTP 500 and followupPending is set, so it waits 1500 ms; attempt 2
        // returns whatever it gets.
        repeat(3) { attempt ->
            checkSessionValid(owner)
            // The lease is taken before the request and copied onto the model, so each later store
            // write can be checked against the state that existed when the request started.
            val readLease = greetingStore.captureLease()
            val result = greetingLoader.fetchGreeting(
                clientTime,
                weatherText,
                weatherCode,
                allowFollowups
            ).map { it.copy(readLease = readLease) }
            checkSessionValid(owner)
            // Checked again once the response arrives and before the result is inspected or
            // stored.
            greetingStore.ensureLeaseValid(readLease)
            val failure = result.exceptionOrNull()
            if (failure is GreetingReadLeaseExpiredException) {
                throw failure
            }
            if (failure != null) {
                // Walks the whole cause chain, so a 401 wrapped inside another exception still
                // stops the retries.
                val unauthorized = generateSequence(failure) { it.cause }.any {
                    (it is com.soltarex.somo.core.network.ApiException && it.code == 401) ||
                        (it is retrofit2.HttpException && it.code() == 401)
                }
                // A failure before any followup was seen returns at once; the retry covers only
                // followups that were already found.
                if (!followupPending || unauthorized || attempt == 2) {
                    return result
                }
            } else {
                val greeting = result.getOrThrow()
                // A greeting without followup messages needs no storing here and is returned at
                // once.
                if (!greeting.messages.orEmpty().any { OnboardingFollowupGroup.isFollowup(it) }) {
                    return result
                }
                followupPending = true
                // Followups are only stored here, with no quick-query refresh; true means every
                // followup client id was saved, so the result can be returned.
                if (deliverFollowups(
                        greeting = greeting,
                        dailyAllowed = dailyAllowed,
                        owner = owner,
                        refreshQuickQueries = false,
                        followupIds = emptyList()
                    )
                ) {
                    return result
                }
                // On the last attempt, followups that were found but could not all be stored turn
                // into a failure instead of a partial greeting.
                if (attempt == 2) return Result.failure(IllegalStateException("Followup delivery incomplete"))
            }
            // Reached only after a retryable failure or an incomplete followup save; the first
            // wait is 500 ms and the second 1500 ms.
            delay(if (attempt == 0) 500L else 1500L)
        }
        // Each case on the third attempt returns, so this line only satisfies the need for a final
        // expression after repeat.
        throw IllegalStateException("Unreachable followup retry state")
    }

    /**
     * Returns false only when followups are incomplete or not fully saved, which tells
     * fetchGreeting to retry; every other path returns true, even when nothing was delivered.
     */
    private suspend fun deliverFollowups(
        greeting: SomoGreetingModel,
        dailyAllowed: Boolean,
        owner: GreetingOwner,
        refreshQuickQueries: Boolean,
        followupIds: List<String>
    ): Boolean {
        checkSessionValid(owner)
        greetingStore.ensureLeaseValid(greeting.readLease)
        val messages = greeting.messages.orEmpty()
        // Messages are reconciled against the lease before any branch, so the store sees the
        // response even when the branch returns false.
        greetingStore.reconcileMessages(greeting.readLease, messages)
        // The Invalid and Valid branches return directly, so ids after this expression only come
        // from the None branch or the suppressed case.
        val ids = when (val inspection = OnboardingFollowupGroup.inspect(messages)) {
            is OnboardingFollowupGroup.Result.Invalid -> {
                Log.w(
                    "HomeDataPreloader",
                    "Incomplete followup response retained for a later Greeting retry: " + inspection.reason
                )
                return false
            }
            is OnboardingFollowupGroup.Result.Valid -> {
                val group = inspection.group
                return try {
                    val saved = greetingStore.saveGreetingsFor(group.messages, greeting.readLease)
                    checkSessionValid(owner)
                    if (!saved.containsAll(group.clientMessageIds)) {
                        Log.w("HomeDataPreloader", "Followup persistence incomplete; leaving delivery unconfirmed")
                        false
                    } else {
                        true
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("HomeDataPreloader", "Followup persistence failed; leaving delivery unconfirmed", e)
                    false
                }
            }
            // With no followups, this collects ids of today's interrupting daily-greeting
            // messages, unless greetings are suppressed today or quick queries were dismissed.
            OnboardingFollowupGroup.Result.None -> if (
                !greetingTracker.isPendingGreetingSuppressedToday() &&
                !greetingTracker.isPeldeZaDismissedToday()
            ) {
                // The window runs from local midnight today up to, but not including, midnight
                // tomorrow in the default time zone; adding one day also handles month ends.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val start = calendar.timeInMillis
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                val end = calendar.timeInMillis
                messages.filter { msg ->
                    val scene = OnboardingFollowupGroup.extraObject(msg.extra)
                        ?.get("messageScene")
                        ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                        ?.asString
                    // The scene may be set on the message itself, inside its extra JSON, or both;
                    // a message with neither still counts, but both present values must equal
                    // dailyGreeting.
                    val sceneValues = listOfNotNull(msg.messageScene, scene)
                    // Example: createdTime 1700000000 is below 1e10, so it is read as seconds and
                    // becomes 1700000000000 ms; a null time becomes 0 and falls outside the
                    // window.
                    val created = msg.createdTime ?: 0L
                    // 秒级时间戳转换为毫秒
                    val createdAt = if (created in 1L until 10_000_000_000L) created * 1000L else created
                    (sceneValues.isEmpty() || sceneValues.all { it == "dailyGreeting" }) &&
                        msg.isInterrupt == 1 &&
                        msg.query.isNullOrBlank() &&
                        msg.replies?.isNotBlank() == true &&
                        createdAt >= start && createdAt < end
                }.flatMap { message ->
                    listOfNotNull(message.clientMsgId, message.messageId).filter { it.isNotBlank() }
                }.distinct()
            } else {
                emptyList()
            }
        }
        // Ordinary delivery is skipped only when the day is no longer first-open and no matching
        // messages from today were found.
        if (!dailyAllowed && ids.isEmpty()) {
            Log.d("HomeDataPreloader", "跳过普通问候：启动时已存在今日问候标记或今日消息")
            // Quick queries are saved in this case only when the response is empty, an anchor
            // exists but no items are stored, and they were not dismissed today.
            if (refreshQuickQueries && messages.isEmpty() &&
                !peldeZaStore.getAnchor().isNullOrBlank() &&
                peldeZaStore.getPeldeZaItems().isEmpty() &&
                !greetingTracker.isPeldeZaDismissedToday()
            ) {
                peldeZaStore.saveQuickQueries(greeting.quickQueries)
            }
            return true
        }
        // Delivery inside the lock still returns true, so only followup problems trigger a retry.
        return followupMutex.withLock {
            deliverNonFollowups(greeting, owner, refreshQuickQueries, ids, followupIds)
        }
    }

    /**
     * Rechecks first-open under followupMutex, refreshes quick queries, then syncs, persists and
     * marks the ordinary messages; it always returns true unless it throws.
     */
    private suspend fun deliverNonFollowups(
        greeting: SomoGreetingModel,
        owner: GreetingOwner,
        refreshQuickQueries: Boolean,
        todayIds: List<String>,
        followupIds: List<String>
    ): Boolean {
        checkSessionValid(owner)
        greetingStore.ensureLeaseValid(greeting.readLease)
        val messages = greeting.messages.orEmpty()
        // Today's ids and followup ids are excluded, so messages this same flow delivered do not
        // make the day look already opened.
        val excludedIds = (todayIds + followupIds).distinct()
        // When the recheck fails, delivery is skipped and treated as done rather than risk
        // inserting a second greeting.
        val firstOpen = try {
            if (excludedIds.isEmpty()) {
                greetingTracker.isFirstOpenToday()
            } else {
                greetingTracker.isFirstOpenTodayExcluding(excludedIds)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("HomeDataPreloader", "无法重新确认普通问候日期，保留现有会话", e)
            false
        }
        checkSessionValid(owner)
        // Another run may have delivered today's greeting while this request was in flight; this
        // run then stops without writing.
        if (!firstOpen) {
            Log.d("HomeDataPreloader", "跳过普通问候：请求期间已处理今日问候或新增今日消息")
            return true
        }
        // Quick queries are refreshed when the response has messages, or when an anchor exists
        // with no stored items; this failure is logged and the messages are still delivered.
        if (refreshQuickQueries && (messages.isNotEmpty() ||
                (!peldeZaStore.getAnchor().isNullOrBlank() && peldeZaStore.getPeldeZaItems().isEmpty()))
        ) {
            runCatching {
                if (!greetingTracker.isPeldeZaDismissedToday()) {
                    peldeZaStore.saveQuickQueries(greeting.quickQueries)
                }
            }.onFailure {
                Log.w("HomeDataPreloader", "普通问候快捷问题更新失败", it)
            }
        }
        // With no messages there is nothing to sync or mark, and the method still reports success.
        if (messages.isEmpty()) return true
        try {
            // Each message's id is its non-empty clientMsgId, else its non-empty messageId; for
            // example, clientMsgId "" and messageId "m1" give "m1".
            val firstId = messages.firstNotNullOfOrNull {
                it.clientMsgId?.takeIf(String::isNotEmpty) ?: it.messageId?.takeIf(String::isNotEmpty)
            }
            // The syncer gets the messages and the first id as boundary before the database write;
            // a session check follows each step so a logout stops the chain.
            greetingSyncer.refreshMessages(messages)
            checkSessionValid(owner)
            if (!firstId.isNullOrEmpty()) {
                greetingSyncer.refreshBoundary(firstId)
                checkSessionValid(owner)
            }
            // A database failure is logged without stopping the run, so the tracker marks and the
            // anchor below are still written.
            try {
                greetingStore.persistGreetings(messages, greeting.readLease)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("HomeDataPreloader", "greeting 落 DB 失败（不影响 KV pending 展示）", e)
            }
            checkSessionValid(owner)
            // Marked after the last session check, so a run for a changed session never records
            // today's greeting as inserted.
            greetingTracker.markGreetingInserted()
            val pendingIds = messages.mapNotNull { it.clientMsgId?.takeIf(String::isNotEmpty) ?: it.messageId?.takeIf(String::isNotEmpty) }
            if (pendingIds.isNotEmpty()) {
                greetingTracker.markPendingAnimation(pendingIds)
                // The first message id becomes the quick-query anchor that deliverFollowups and
                // deliverNonFollowups test with getAnchor.
                peldeZaStore.saveAnchor(pendingIds.first())
                Log.d(
                    "HomeDataPreloader",
                    "问候语消息 pending 缓存成功: count=${pendingIds.size}, " +
                        "ids=${pendingIds.map { it.takeLast(6) }}, " +
                        "peldeZaAnchor=${pendingIds.first().takeLast(6)}"
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("HomeDataPreloader", "问候语消息 pending 缓存失败", e)
        }
        return true
    }

    /**
     * Publishes Ready only for the current session; fields passed as null keep the values of an
     * earlier Ready state.
     */
    fun publishReady(
        greeting: SomoGreetingModel?,
        weather: SomoWeatherModel?,
        city: String?,
        session: GreetingOwner,
    ) {
        checkSessionValid(session)
        val cur = preloadStateFlow.value
        // Example: the current state is Ready(g1, w1, "X") and the call passes (null, w2, null),
        // so the result is Ready(g1, w2, "X").
        val ready = if (cur is HomeReadyState) {
            HomeReadyState(
                greeting ?: cur.greeting,
                weather ?: cur.weather,
                city ?: cur.locationCity
            )
        } else {
            HomeReadyState(greeting, weather, city)
        }
        preloadStateFlow.value = ready
        Log.d(
            "HomeDataPreloader",
            "⏱️ 启动链路: 发布 Ready — " +
                "greeting=${ready.greeting != null}, weather=${ready.weather != null}, " +
                "city=${ready.locationCity}"
        )
    }

    /**
     * Returns fresh weather and caches it, or falls back to readCachedWeather when the location is
     * missing or invalid or the fetch fails.
     */
    suspend fun preloadWeather(
        locationModel: SomoLocationModel?,
    ): SomoWeatherModel? {
        if (locationModel == null || !locationModel.isValid) return readCachedWeather()
        return weatherSource.fetchWeather(
            locationModel.latitude, locationModel.longitude, locationModel.city
        ).fold(
            onSuccess = { model ->
                Log.d("HomeDataPreloader", "预加载天气成功: ${model.description}")
                try {
                    // The model is stored as JSON next to a timestamp, which readCachedWeather
                    // uses to reject copies older than two hours.
                    kvLazy.value.putString("SomoLastWeather", gson.toJson(model))
                    kvLazy.value.putLong("SomoLastWeatherTs", System.currentTimeMillis())
                } catch (e: Exception) {
                    Log.w("HomeDataPreloader", "缓存天气失败", e)
                }
                model
            },
            onFailure = {
                Log.w("HomeDataPreloader", "预加载天气失败，使用缓存", it)
                readCachedWeather()
            }
        )
    }

    /**
     * Returns null when no timestamp was stored, the copy is too old, or reading or parsing
     * throws.
     */
    private fun readCachedWeather(): SomoWeatherModel? {
        return try {
            // Example: a copy saved at time T is returned up to T plus 7,200,000 ms and is null
            // one millisecond later; a timestamp of 0 means nothing was saved.
            val ts = kvLazy.value.getLong("SomoLastWeatherTs", 0L)
            // 天气缓存有效期 2 小时
            if (ts > 0L && System.currentTimeMillis() - ts <= 7_200_000L) {
                kvLazy.value.getString("SomoLastWeather", null)?.let {
                    gson.fromJson(it, SomoWeatherModel::class.java)
                }
            } else null
        } catch (_: Exception) { null }
    }

    /**
     * Day-change cleanup: it clears the quick-query cache and sync boundary, deletes stale
     * greeting ids from the tracker, then lets the store reset itself on a date change.
     */
    private suspend fun cleanupStaleGreetings(owner: GreetingOwner) {
        checkSessionValid(owner)
        // The clear is done while holding peldeZaStore's monitor; unlike resetPreload, this path
        // synchronizes on the store.
        synchronized(peldeZaStore) {
            peldeZaStore.clearCache()
        }
        greetingSyncer.resetBoundary()
        checkSessionValid(owner)
        try {
            // Errors from here on are only logged, so the quick-query cache and boundary stay
            // cleared even when deleting stale messages fails.
            val staleIds = greetingTracker.consumeStaleGreetingMessageIdsForNewDay()
            if (staleIds.isNotEmpty()) {
                val deleted = greetingStore.deleteGreetings(staleIds)
                checkSessionValid(owner)
                Log.d("HomeDataPreloader", "跨天清理昨日 greeting(tracker): 传入=${staleIds.size} 实删=${deleted}")
            }
            withContext(kotlinx.coroutines.Dispatchers.IO) { greetingStore.resetIfDateChanged() }
            checkSessionValid(owner)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("HomeDataPreloader", "跨天清理昨日 greeting 失败", e)
        }
    }

    /**
     * A full reset: besides what stopPreload does, it clears the once-only flags and
     * startupGreetingDone, empties the quick-query cache and clears the greeting store.
     */
    suspend fun resetPreload() {
        sessionCounter.incrementAndGet()
        preloadScope.coroutineContext[Job]?.children?.forEach { it.cancel() }
        greetingDelivered.set(false)
        mindfulnessDispatched.set(false)
        // Taken under greetingMutex so the reset cannot land between prepareFirstGreeting's read
        // and its write of the flag.
        greetingMutex.withLock {
            startupGreetingDone = false
        }
        preloadStateFlow.value = HomePreloadIdle
        preloadStarted.set(false)
        peldeZaStore.clearCache()
        // Clearing the store runs on the IO dispatcher and happens after the counter bump, so a
        // cancelled run fails its session check instead of refilling the store.
        withContext(kotlinx.coroutines.Dispatchers.IO) {
            greetingStore.clearAll()
        }
        Log.d("HomeDataPreloader", "预加载状态已重置")
    }
}
