/*
 * Routes external entry links, such as pushes and deep links, to a screen that can show them.
 * Registered as activity lifecycle callbacks, it tracks live, resumed and focused activities and
 * whether an overlay covers them. handleDeepLink resolves a link, records it in ExternalEntryQueue
 * and the greeting or personalized-push stores, reports the click, and starts an activity when
 * none is focused. After each state change, refreshDispatchState posts dispatchPending 200 ms
 * later through DispatchGate, but only while a request is pending and a focused activity is ready
 * and uncovered. Session events clear entries and per-session state that belong to an earlier
 * account or token.
 */
package com.soltarex.somo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.SessionEvent
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager
import com.soltarex.somo.feature.chat.retention.RetentionPair
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.push.DeepLinkActivity
import com.soltarex.somo.feature.push.ExternalDeepLink
import com.soltarex.somo.feature.push.ExternalEntryQueue
import com.soltarex.somo.feature.push.ExternalEntryRequest
import com.soltarex.somo.feature.push.ExternalTarget
import com.soltarex.somo.feature.push.personalized.PersonalizedPushLink
import com.soltarex.somo.feature.push.personalized.supportsPersonalizedPush
import com.soltarex.somo.feature.push.retention.RetentionTouchEventService
import com.soltarex.somo.feature.push.retention.RetentionTouchEventType
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity
import dispatch.DispatchGate
import greeting.GreetingSession
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.mindfulness.launcher.MindfulnessLauncher
import app.reminder.ExternalEntryAction
import mindfulness.MindfulnessHost

class DeepLinkDispatcher(
    context: Context,
    val sessionManager: SessionManager,
    val mindfulnessLauncherProvider: dagger.Lazy<MindfulnessLauncher>,
    private val notificationGuideStore: NotificationGuideStore,
    private val retentionService: RetentionTouchEventService,
    val personalizedPushStore: PersonalizedPushStore,
    val personalizedPushClickManagerProvider: dagger.Lazy<PersonalizedPushClickManager>,
    private val greetingPushStore: GreetingPushEntryStore,
) : Application.ActivityLifecycleCallbacks {
    var started = false
    /**
     * Account and token seen at the last login, logout or expiry event. onSessionEvent compares
     * them with the current ones to decide whether a Login rotated the session.
     */
    var lastUserId: String? = null
    var lastToken: String? = null
    /**
     * pendingJob, pendingRequestId and activityRef are set together by awaitActivityReady for the
     * mindfulness job carrying out a request. Logout, a login for another account and any
     * non-mindfulness link clear them together.
     */
    var pendingJob: Job? = null
    var pendingRequestId: Long? = null
    var activityRef: WeakReference<Activity>? = null
    private var pendingSince: Long? = null
    /** The request being opened and the class it is opened into, until an activity of that class arrives. */
    var pendingDestination: Pair<Long, Class<*>>? = null
    /** The practice request last handed to the overlay of the signed-in user. */
    var lastLinkId: Long? = null
    private var isDispatching = false

    /**
     * The context must be the Application itself; any other Context fails this cast during
     * construction.
     */
    val application = context as Application
    val mainHandler = Handler(Looper.getMainLooper())
    val entryQueue = ExternalEntryQueue { System.currentTimeMillis() }
    /**
     * Random per dispatcher instance and used as the prefix of requestKey, so keys from different
     * instances never collide even when request ids repeat.
     */
    private val instanceId = UUID.randomUUID().toString()
    /**
     * The queue's pending-request holder; the gate's first condition reads its value.
     */
    private val pendingEntries = entryQueue.pending

    /**
     * Kept oldest to newest, and a resumed activity is moved to the end. getLiveActivities reads
     * the list reversed, so its callers see the most recent activities first.
     */
    private val activityRefs = mutableListOf<WeakReference<Activity>>()
    /**
     * Weak keys let destroyed activities drop out, and onActivityDestroyed also removes them
     * explicitly.
     */
    private val mainActivityReady = WeakHashMap<Activity, Boolean>()
    private val activityResumed = WeakHashMap<Activity, Boolean>()
    private val focusListeners = WeakHashMap<Activity, ViewTreeObserver.OnWindowFocusChangeListener>()
    /**
     * dispatchedIds holds entry ids whose tracked activity was destroyed; it is passed on as
     * wasDetached when the entry is delivered again.
     */
    val dispatchedIds = linkedSetOf<String>()
    /**
     * An entry id stays here from the moment its delivery is launched until removeEntry or the
     * destruction of its activity, so dispatchPersonalizedPush never delivers it twice at once.
     */
    val inFlightIds = linkedSetOf<String>()
    val pendingActivities = mutableMapOf<String, WeakReference<Activity>>()
    /**
     * Greeting ticket entry ids whose CLICKED report succeeded, mapped to the conversation
     * activity that showed them. This keeps bindConversationEntries from reporting or showing a
     * ticket twice. A session rotation clears it.
     */
    private val reportedEntries = mutableMapOf<String, WeakReference<Activity>>()

    /**
     * SupervisorJob keeps one failed delivery from cancelling the others. Main.immediate runs
     * launches made from the main thread at once, until they first suspend.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The conditions are: a request is pending, a resumed activity other than DeepLinkActivity
     * exists, and the focused one passes isActivityResumed and has no overlay. Posting and removal
     * go through mainHandler, and the posted action is dispatchPending.
     */
    private val dispatchGate = DispatchGate(
        { pendingEntries.value != null },
        { findFocusedActivity() != null },
        { findFocusedActivity()?.let { isActivityResumed(it) && !isOverlayShowing(it) } == true },
        { runnable, delay -> mainHandler.postDelayed(runnable, delay) },
        mainHandler::removeCallbacks,
        ::dispatchPending,
    )

    /**
     * The Pair compares request id and class, so a repeat call for the same request and target
     * does nothing. It stays that way until an activity of that class resumes or is destroyed. For
     * example, two calls for request 7 into ConversationActivity start one activity. A failed
     * start completes the request, so the queue does not wait on it.
     */
    fun dispatchRequest(request: ExternalEntryRequest, target: Class<*>) {
        val opening = Pair(request.id, target)
        if (pendingDestination != opening) {
            pendingDestination = opening
            if (!launchActivity(request, target)) {
                pendingDestination = null
                entryQueue.complete(request.id)
            }
        }
    }

    /**
     * The request reached its target's screen ([handoffStarted]: the practice page has taken over): it completes as landed.
     */
    fun onEntryLanded(request: ExternalEntryRequest, handoffStarted: Boolean) = completeRequest(request, true)

    /** Shown by the conversation: the personalized entry leaves the queue. */
    fun onPersonalizedEntryShown(ticket: PushTicket) = removeEntry(ticket.entryId)

    /**
     * LANDED is reported only for landed requests of the current real user whose link resolves to
     * a touch id. Completion still pushes stored personalized entries and greeting tickets to
     * whatever screen is focused.
     */
    private fun completeRequest(request: ExternalEntryRequest, landed: Boolean) {
        entryQueue.complete(request.id)
        if (landed && request.accountId == getCurrentUserId()) {
            val touchId = resolveTouchId(request.link)
            if (touchId != null) {
                retentionService.report(touchId, RetentionTouchEventType.LANDED)
            }
        }
        // Stored personalized-push entries, the request's own among them, go to the landed screen.
        dispatchPersonalizedPush()
        dispatchToConversation()
    }

    fun removeEntry(entryId: String) {
        // Holds the same store lock as onSessionEvent. If loading fails, the store is left as it
        // is but the in-memory tracking below is still cleared; the store is saved only when an
        // entry was actually removed.
        synchronized(personalizedPushStore) {
            val entries = runCatching { personalizedPushStore.loadEntries() }.getOrNull()
            if (entries != null) {
                val remaining = entries.filter { it.entryId != entryId }
                if (remaining.size != entries.size) {
                    personalizedPushStore.saveEntries(ArrayList(remaining))
                }
            }
        }
        inFlightIds.remove(entryId)
        pendingActivities.remove(entryId)
        dispatchedIds.remove(entryId)
        refreshDispatchState()
    }

    /**
     * Called with no ticket and restored false, so a greeting link is enqueued in
     * greetingPushStore and a personalized link is added to personalizedPushStore.
     */
    fun openDeepLink(link: ExternalDeepLink) {
        handleDeepLink(link, null, false)
    }

    /**
     * MainActivity's main content is composed (or no longer). The mark is recorded first, so the
     * gate sees it; a false mark only records and dispatches nothing.
     */
    fun setMainActivityReady(activity: Activity, ready: Boolean) {
        // For MainActivity, isActivityResumed requires this mark to be true. An unready
        // MainActivity is therefore never a dispatch target, even while focused.
        mainActivityReady[activity] = ready
        if (ready) refreshDispatchState()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Cleared references are pruned here because nothing else removes them from the list.
        activityRefs.removeAll { it.get() == null }
        activityRefs.add(WeakReference(activity))
        // Window focus is part of isActivityResumed, so a focus change, such as a dialog opening
        // or closing, has to re-run the gate. The listener is kept so it can be removed on
        // destroy.
        val listener = ViewTreeObserver.OnWindowFocusChangeListener { refreshDispatchState() }
        activity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        focusListeners[activity] = listener
    }

    override fun onActivityResumed(activity: Activity) {
        // Removing the existing reference before adding keeps each activity in the list once and
        // moves it to the newest position.
        activityRefs.removeAll { it.get() == null || it.get() === activity }
        activityRefs.add(WeakReference(activity))
        activityResumed[activity] = true
        // An exact class match ends the pending destination, so dispatchRequest can launch the
        // same pair again later; a subclass does not match.
        if (pendingDestination?.second == activity.javaClass) {
            pendingDestination = null
        }
        refreshDispatchState()
    }

    override fun onActivityPaused(activity: Activity) {
        // Once marked not resumed, the activity drops out of findFocusedActivity until it resumes
        // again.
        activityResumed[activity] = false
        refreshDispatchState()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // A destroyed activity of the pending class also clears the mark; otherwise a repeat
        // dispatchRequest for that pair would be ignored.
        if (pendingDestination?.second == activity.javaClass) {
            pendingDestination = null
        }
        activityRefs.removeAll { it.get() == null || it.get() === activity }
        mainActivityReady.remove(activity)
        activityResumed.remove(activity)
        focusListeners.remove(activity)?.let { listener ->
            val observer = activity.window.decorView.viewTreeObserver
            // A ViewTreeObserver that is no longer alive throws IllegalStateException on removal.
            if (observer.isAlive) {
                observer.removeOnWindowFocusChangeListener(listener)
            }
        }
        // filterValues builds a copy, so removing from pendingActivities while walking these keys
        // is fine. Each entry moves from in-flight to dispatched, and its next delivery then
        // passes wasDetached = true.
        val trackedIds = pendingActivities.filterValues { it.get() === activity }.keys
        trackedIds.forEach { entryId ->
            pendingActivities.remove(entryId)
            inFlightIds.remove(entryId)
            dispatchedIds += entryId
        }
        // Dropping the mapping lets those greeting tickets be reported and shown again in another
        // conversation.
        reportedEntries.entries.removeAll { it.value.get() == null || it.value.get() === activity }
        refreshDispatchState()
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    fun onSessionEvent(event: SessionEvent?, restored: Boolean) {
        val isLogout = event is SessionEvent.Logout
        // A logout removes the greeting entries of the account that logged out, in the current
        // environment only, and does so even when the event is not restored. Entries with a null
        // accountId are kept. For example, with entries for A and B in the current environment, a
        // logout of A leaves only B's.
        if (event is SessionEvent.Logout) {
            val userIdBeforeLogout = event.userIdBeforeLogout
            synchronized(greetingPushStore) {
                if (userIdBeforeLogout != null) {
                    val environment = greetingPushStore.currentEnvironment()
                    val remaining = greetingPushStore.load().filterNot { entry ->
                        entry.environment == environment &&
                            entry.accountId != null &&
                            entry.accountId == userIdBeforeLogout
                    }
                    greetingPushStore.save(ArrayList(remaining))
                }
            }
        }
        if (!restored) {
            return
        }
        val currentUserId = getCurrentUserId()
        val currentToken = sessionManager.token
        val accountChanged = lastUserId != currentUserId
        val tokenChanged = lastToken != currentToken
        // A Login rotates the session only if the account or token differs from the last snapshot;
        // a repeated login with the same id and token does not. Logout and expiry always rotate.
        val sessionRotated = isLogout ||
            event is SessionEvent.SessionExpired ||
            event is SessionEvent.Login && (accountChanged || tokenChanged)
        if (sessionRotated) {
            reportedEntries.clear()
            val manager = personalizedPushClickManagerProvider.get()
            // Locks are taken as sessionLock, then stateLock. The new resetJob first joins the
            // previous one, so resets run one after another.
            synchronized(manager.sessionLock) {
                manager.generation.incrementAndGet()
                synchronized(manager.stateLock) {
                    manager.entries.value = emptyList()
                    manager.cache.clear()
                }
                val previous = manager.resetJob
                manager.resetJob = manager.scope.async {
                    previous?.join()
                }
            }
        }
        val isLogin = event is SessionEvent.Login
        val sessionPrepared = isLogin || isLogout || event is SessionEvent.SessionExpired
        // The snapshot is updated only on these three events, so other events never move the
        // baseline for the next comparison.
        if (sessionPrepared) {
            lastUserId = currentUserId
            lastToken = currentToken
        }
        // Personalized entries no longer belong to the current session
        val personalizedStale = when {
            isLogout || event is SessionEvent.SessionExpired -> true
            isLogin -> {
                val requestedUserId = entryQueue.pending.value?.link?.personalizedPush?.userId
                if (requestedUserId != null && requestedUserId != getCurrentUserId()) {
                    true
                } else if (personalizedPushStore.hasStoredEntries) {
                    val matchesSession = synchronized(personalizedPushStore) {
                        val entries = runCatching { personalizedPushStore.loadEntries() }.getOrNull()
                        if (entries == null) {
                            false
                        } else {
                            val token = sessionManager.token
                            val fingerprint = PersonalizedPushStore.sha256Hex(token)
                            val environment = personalizedPushStore.environmentProvider()
                            !token.isBlank() &&
                                entries.isNotEmpty() &&
                                entries.all { it.sessionFingerprint == fingerprint && it.environment == environment }
                        }
                    }
                    !matchesSession
                } else {
                    false
                }
            }
            else -> false
        }
        // Home is opened only when there was something personalized to abandon, whether stored
        // entries or a pending personalized request.
        val openHome = personalizedStale &&
            (personalizedPushStore.hasStoredEntries || entryQueue.pending.value?.link?.personalizedPush != null)
        if (personalizedStale) {
            synchronized(personalizedPushStore) {
                personalizedPushStore.writeStoredJson("")
            }
            // Cleared so that entries of the new session are not delivered as detached.
            dispatchedIds.clear()
        }
        if (sessionPrepared) {
            // Each of these events allows dispatchRequest to launch again, even for the pair it
            // last opened.
            pendingDestination = null
        }
        when {
            isLogout -> {
                entryQueue.onLogout()
                pendingJob?.cancel()
                pendingJob = null
                activityRef = null
            }

            isLogin -> {
                // A pending request for a different account cancels the mindfulness job; the queue
                // is then readied for the current user.
                val accountId = entryQueue.pending.value?.accountId
                if (accountId != null && accountId != getCurrentUserId()) {
                    pendingJob?.cancel()
                    pendingJob = null
                    activityRef = null
                }
                entryQueue.readyFor(getCurrentUserId())
            }
        }
        if (isLogin) {
            // Runs after readyFor, so a reopened greeting link meets a prepared queue.
            flushPendingLinks()
        }
        if (openHome) {
            // handleDeepLink ends with its own refresh on the paths that reach it, so the refresh
            // is skipped here.
            openDeepLink(ExternalDeepLink(target = ExternalTarget.HOME))
        } else {
            refreshDispatchState()
        }
    }

    fun findFocusedActivity(): Activity? {
        val resumed = getLiveActivities().filter { activityResumed[it] == true && it !is DeepLinkActivity }
        // Among resumed activities, the newest one with window focus wins. Otherwise lastOrNull
        // returns the oldest resumed activity, because the list is newest-first.
        return resumed.firstOrNull { it.hasWindowFocus() } ?: resumed.lastOrNull()
    }

    fun dispatchToConversation() {
        val activity = findFocusedActivity() as? ConversationActivity ?: return
        val userId = getCurrentUserId()
        // Greetings are bound only for a real user and only when the focused ConversationActivity
        // is ready and uncovered.
        if (userId != null && isActivityResumed(activity) && !isOverlayShowing(activity)) {
            bindConversationEntries(activity, userId)
        }
    }

    fun bindConversationEntries(activity: ConversationActivity, userId: String) {
        for (ticket in greetingPushStore.collectTickets(userId)) {
            if (ticket.accountId != userId) {
                continue
            }
            // The entry is recorded before reporting so it is claimed while the report runs. A
            // failed report removes it again, so a later pass retries that ticket.
            if (reportedEntries.containsKey(ticket.entryId)) {
                continue
            }
            val weakActivity = WeakReference<Activity>(activity)
            reportedEntries[ticket.entryId] = weakActivity
            // Throws when a greeting ticket carries no touch id.
            val touchId = requireNotNull(ticket.link.touchId)
            val reported = retentionService.report(touchId, RetentionTouchEventType.CLICKED, false)
            if (!reported) {
                reportedEntries.remove(ticket.entryId)
                continue
            }
            val onShown: () -> Unit = {
                refreshDispatchState()
            }
            val onDropped: () -> Unit = {
                if (reportedEntries[ticket.entryId] === weakActivity) {
                    reportedEntries.remove(ticket.entryId)
                }
                refreshDispatchState()
            }
            val greetingJobs = activity.greetingJobs
            val owner = activity.retentionOwner()
            // Without a matching owner on a live activity, the ticket goes straight to onDropped
            // and its claim is released for another pass.
            if (owner != null && owner.accountId == userId && !activity.isFinishing && !activity.isDestroyed) {
                val state = activity.retentionState
                val previous = state.current
                // The current session is reused for the same owner. Otherwise a new session
                // replaces it, the old one is released and the single greetingJob is cancelled.
                // Callbacks for the same touch id accumulate in one list.
                val session = previous?.takeIf { it.owner == owner }
                    ?: GreetingSession(owner).also { state.current = it }
                session.callbacks.getOrPut(touchId) { ArrayList() }.add(RetentionPair(onShown, onDropped))
                if (previous != null && previous !== session) {
                    state.release(previous)
                }
                if (previous !== session) {
                    activity.greetingJob?.cancel()
                    activity.greetingJob = null
                }
                // When the owner changes, every per-touch tracking job of the former owner is
                // cancelled.
                if (activity.activeOwner != owner) {
                    greetingJobs.values.forEach { it.cancel() }
                    greetingJobs.clear()
                    activity.activeOwner = owner
                }
                activity.replyJob?.cancel()
                activity.viewModel().clearGreeting()
                activity.dismissInput()
                val job = greetingJobs[touchId]
                // At most one tracking job runs per touch id; a finished job is replaced.
                if (job == null || !job.isActive) {
                    greetingJobs[touchId] = activity.lifecycleScope.launch {
                        activity.trackGreeting(owner, touchId)
                    }
                }
                activity.showGreeting(session)
                continue
            }
            onDropped()
        }
    }

    fun dispatchPersonalizedPush() {
        // If no ready, uncovered activity is focused, entries stay in the store and the gate is
        // rescheduled instead.
        if (!personalizedPushStore.hasStoredEntries) {
            return
        }
        val activity = findFocusedActivity()
        if (activity == null || !isActivityResumed(activity) || isOverlayShowing(activity)) {
            refreshDispatchState()
            return
        }
        personalizedPushStore.consumeEntriesForUser(getCurrentUserId()).tickets.forEach { record ->
            if (inFlightIds.add(record.entryId)) {
                val wasDetached = record.entryId in dispatchedIds
                coroutineScope.launch {
                    personalizedPushClickManagerProvider.get().deliver(record, wasDetached)
                }
            }
        }
    }

    private fun launchActivity(request: ExternalEntryRequest?, target: Class<*>): Boolean {
        return try {
            // The alarm intent, carrying requestKey, is built only when both the target class and
            // the link target are white noise; any other case gets a plain intent.
            val intent = if (target == WhiteNoiseActivity::class.java &&
                request != null &&
                request.link.target == ExternalTarget.WHITE_NOISE
            ) {
                WhiteNoiseActivity.createAlarmIntent(application, request.link.entrySource, requestKey(request))
            } else {
                Intent(application, target)
            }
            // Starting from the Application context requires FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP
            // and REORDER_TO_FRONT bring an existing instance forward instead of stacking a new
            // one.
            application.startActivity(
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                ),
            )
            true
        } catch (error: RuntimeException) {
            Log.w("SomoDeepLink", "Unable to open destination", error)
            false
        }
    }

    fun findTargetActivity(target: ExternalTarget): Activity? {
        // For mindfulness, the search order is: a host whose current session belongs to the
        // current user, then the remembered activity if it is still alive, then a host with an
        // active flow. Only after that does the class lookup below apply.
        if (target == ExternalTarget.MINDFULNESS) {
            val userId = getCurrentUserId()
            val ownSession = getLiveActivities().firstOrNull { activity ->
                val session = (activity as? MindfulnessHost)?.currentSession()
                userId != null && session != null && session.belongsTo(userId)
            }
            if (ownSession != null) {
                return ownSession
            }
            val remembered = activityRef?.get()?.takeIf { !it.isDestroyed && !it.isFinishing }
            if (remembered != null) {
                return remembered
            }
            val running = getLiveActivities().firstOrNull {
                it is MindfulnessHost && mindfulnessLauncherProvider.get().findActiveFlow(it) != null
            }
            if (running != null) {
                return running
            }
        }
        // The lookup uses an exact class match, newest activity first.
        return getLiveActivities().firstOrNull { activity ->
            activity.javaClass == targetActivityClass(target)
        }
    }

    /**
     * The when must cover every ExternalTarget. HOME and MINDFULNESS share MainActivity, while
     * CHAT and LIVE share ConversationActivity.
     */
    private fun targetActivityClass(target: ExternalTarget): Class<out Activity> = when (target) {
        ExternalTarget.HOME,
        ExternalTarget.MINDFULNESS,
        -> MainActivity::class.java

        ExternalTarget.CHAT,
        ExternalTarget.LIVE,
        -> ConversationActivity::class.java

        ExternalTarget.REVIEW -> SolveVelActivity::class.java
        ExternalTarget.WHITE_NOISE -> WhiteNoiseActivity::class.java
    }

    /**
     * Lands the pending request on its target: the screen of the target is opened and, once it is
     * resumed, the request is carried out there (ExternalEntryAction case 1).
     */
    private fun dispatchPending() {
        ExternalEntryAction(0, this, DeepLinkDispatcher::class.java, "dispatchPending", "dispatchPending()V", 0, 1).invoke()
    }

    fun awaitActivityReady(request: ExternalEntryRequest, activity: Activity, job: Job) {
        // A repeat call for the same job and request is ignored, so the completion handler is
        // attached once.
        if (pendingJob === job && pendingRequestId == request.id) {
            return
        }
        // Nothing is tracked unless the activity hosts a current session and the request has an
        // account; in that case the request is not completed here.
        val session = (activity as? MindfulnessHost)?.currentSession() ?: return
        val accountId = request.accountId ?: return
        pendingJob = job
        pendingRequestId = request.id
        activityRef = WeakReference(activity)
        // The completion handler may run on any thread, so its work is posted to the main thread.
        // Only the same job clears the fields, so a newer job's state is not erased.
        job.invokeOnCompletion { cause ->
            mainHandler.post {
                if (pendingJob === job) {
                    pendingJob = null
                    pendingRequestId = null
                }
                // The request lands only if the job finished without a cause, the session still
                // belongs to the account and the activity is not finishing. A cancelled job still
                // completes the request, just not as landed.
                completeRequest(request, cause == null && session.belongsTo(accountId) && !activity.isFinishing)
            }
        }
    }

    fun flushPendingLinks() {
        val userId = getCurrentUserId()
        val pending = greetingPushStore.collectTickets(userId)
        if (userId != null) {
            // CLICKED is reported for every ticket of the signed-in user. With no user, tickets
            // are collected but not reported.
            pending.filter { it.accountId == userId }.forEach { ticket ->
                val touchId = requireNotNull(ticket.link.touchId)
                retentionService.report(touchId, RetentionTouchEventType.CLICKED, false)
            }
        }
        // Only the newest navigating ticket is reopened, and only while the queue is idle.
        // restored = true keeps it from being enqueued in the greeting store again.
        val reopen = pending.lastOrNull { it.navigate }
        if (reopen != null && entryQueue.pending.value == null) {
            handleDeepLink(reopen.link, null, true)
        }
        refreshDispatchState()
    }

    /**
     * Session events reach onSessionEvent on the main thread, with restored = whether the event
     * still belongs to the current session. The initial null of the replayed flow only refreshes the gate.
     */
    fun observeSession() {
        // App's session collector (SessionEventHandler) feeds onSessionEvent and runs the login,
        // logout and expiry work beside it.
        coroutineScope.launch { SessionLifecycleJob(application as App, 0).invoke() }
    }

    fun getCurrentUserId(): String? {
        val userId = sessionManager.userId
        // Null whenever isRealUser is false, even if a userId is stored.
        return if (sessionManager.isRealUser) userId else null
    }

    // Reschedules the delayed dispatch once every gate condition holds
    fun refreshDispatchState() {
        val gate = dispatchGate
        // Any earlier post is always removed first, so a burst of refreshes yields one dispatch.
        // For example, three qualifying refreshes 50 ms apart run dispatchPending once, 200 ms
        // after the third.
        gate.removeCallbacks(gate.runnable)
        if (gate.isPending() && gate.hasTarget() && gate.canShow()) {
            gate.postDelayed(gate.runnable, 200L)
        }
    }

    /**
     * For request id 42 this gives "<instanceId>:42".
     */
    fun requestKey(request: ExternalEntryRequest): String = "$instanceId:${request.id}"

    fun handleDeepLink(link: ExternalDeepLink, record: PushTicket?, restored: Boolean) {
        // Calls from other threads re-post themselves, so the rest always runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { handleDeepLink(link, record, restored) }
            return
        }
        var finalLink = link
        val personalizedPush = link.personalizedPush
        // A personalized link becomes a plain HOME link when the support check fails or it names a
        // user other than the current one.
        if (personalizedPush != null &&
            (!supportsPersonalizedPush("2.1.1") || getCurrentUserId() != personalizedPush.userId)
        ) {
            finalLink = ExternalDeepLink(target = ExternalTarget.HOME)
        }
        // Each branch keeps only its own kind of stored entry. A greeting link empties the
        // personalized store, a personalized link empties the greeting store, and any other link
        // empties both. A rejected receive refreshes the gate and stops.
        if (finalLink.needGreetingMessage) {
            if (!entryQueue.receive(finalLink, getCurrentUserId())) {
                refreshDispatchState()
                return
            }
            // Restored links are already in the greeting store. If enqueueing fails, the queue is
            // cleared and the link is dropped.
            if (!restored) {
                try {
                    greetingPushStore.enqueue(finalLink, getCurrentUserId())
                } catch (error: Exception) {
                    entryQueue.clear()
                    return
                }
            }
            personalizedPushStore.saveEntries(ArrayList())
        } else if (finalLink.personalizedPush != null) {
            greetingPushStore.save(ArrayList())
            if (!entryQueue.receive(finalLink, getCurrentUserId())) {
                refreshDispatchState()
                return
            }
            // A link delivered from a ticket is already stored. If storing fails, the link is
            // replaced by opening home.
            if (record == null) {
                try {
                    personalizedPushStore.addEntry(finalLink)
                } catch (error: Exception) {
                    openDeepLink(ExternalDeepLink(target = ExternalTarget.HOME))
                    return
                }
            }
        } else {
            greetingPushStore.save(ArrayList())
            personalizedPushStore.saveEntries(ArrayList())
            if (finalLink.target == ExternalTarget.HOME) {
                // HOME goes through receiveHomeFallback, which cannot reject it, so home links
                // always reach the code below.
                entryQueue.receiveHomeFallback(getCurrentUserId())
            } else if (!entryQueue.receive(finalLink, getCurrentUserId())) {
                refreshDispatchState()
                return
            }
        }
        // Greeting links are reported only for a signed-in user. The third argument is false only
        // for a restored greeting link.
        val greetingIdentity = resolveTouchId(finalLink)
            ?.takeIf { !finalLink.needGreetingMessage || getCurrentUserId() != null }
        greetingIdentity?.let {
            retentionService.report(
                it,
                RetentionTouchEventType.CLICKED,
                !finalLink.needGreetingMessage || !restored,
            )
        }
        // Cleared so that the new request may launch even into the class opened last.
        pendingDestination = null
        pendingSince = null
        // Any non-mindfulness link cancels running mindfulness flows and the tracked pending job.
        if (finalLink.target != ExternalTarget.MINDFULNESS) {
            getLiveActivities()
                .filterIsInstance<MindfulnessHost>()
                .forEach { host ->
                    mindfulnessLauncherProvider.get().findActiveFlow(host as Activity)?.cancel()
                }
            pendingJob?.cancel()
            pendingJob = null
            activityRef = null
        }
        // An activity is started only when none is focused. A signed-out user always gets
        // MainActivity. A signed-in user gets an activity showing an overlay, or else the link's
        // target, or MainActivity when neither exists.
        if (findFocusedActivity() == null) {
            var targetActivity: Activity? = getLiveActivities().firstOrNull {
                it !is DeepLinkActivity && isOverlayShowing(it)
            }
            val mainActivity = getLiveActivities().filterIsInstance<MainActivity>().lastOrNull()
            if (getCurrentUserId() == null) {
                targetActivity = mainActivity
            } else if (targetActivity == null) {
                targetActivity = findTargetActivity(finalLink.target)
            }
            val target: Class<*> = targetActivity?.javaClass ?: MainActivity::class.java
            launchActivity(entryQueue.pending.value, target)
        }
        refreshDispatchState()
    }

    /**
     * Needs window focus, a laid-out decor view, the ready mark for MainActivity and a RESUMED
     * lifecycle. An activity that is not a LifecycleOwner never qualifies.
     */
    fun isActivityResumed(activity: Activity): Boolean =
        activity.hasWindowFocus() &&
            activity.window.decorView.isLaidOut &&
            (activity !is MainActivity || mainActivityReady[activity] == true) &&
            (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true

    /**
     * An overlay counts as showing when the guide store is busy, when any of the tagged guide
     * views is present, or when a shown ComposeView focusable in touch mode is a direct child of
     * the decor. A decor view that is not a ViewGroup is treated as covered.
     */
    fun isOverlayShowing(activity: Activity): Boolean {
        if (notificationGuideStore.isBusy) {
            return true
        }
        if ((activity.window?.decorView as? ViewGroup)
                ?.findViewWithTag<View>("mindfulness_first_stone_overlay") != null
        ) {
            return true
        }
        if ((activity.window?.decorView as? ViewGroup)
                ?.findViewWithTag<View>("mindfulness_prd_guide") != null
        ) {
            return true
        }
        if ((activity.window?.decorView as? ViewGroup)
                ?.findViewWithTag<View>("mindfulness_widget_guide_overlay") != null
        ) {
            return true
        }
        val decorView = activity.window.decorView as? ViewGroup ?: return true
        return decorView.children.any { it is ComposeView && it.isShown && it.isFocusableInTouchMode }
    }

    /**
     * Newest first; cleared references and finishing or destroyed activities are skipped.
     */
    private fun getLiveActivities(): List<Activity> =
        activityRefs.asReversed().mapNotNull { it.get() }.filter { !it.isFinishing && !it.isDestroyed }

    companion object {
        fun resolveTouchId(link: ExternalDeepLink): String? {
            // Greeting links always yield their touch id. Other links yield one only for
            // MINDFULNESS, CHAT or LIVE, and only when entrySource equals the matching source. For
            // example, a CHAT link gives its touchId when entrySource is "push_chat", and null
            // otherwise.
            if (link.needGreetingMessage) return link.touchId
            val source = when (link.target) {
                ExternalTarget.MINDFULNESS -> "push_mindfulness"
                ExternalTarget.CHAT -> "push_chat"
                ExternalTarget.LIVE -> "push_live"
                else -> return null
            }
            return link.touchId.takeIf { link.entrySource == source }
        }
    }
}

/**
 * A personalized push's landing in the conversation (ExternalEntryAction case 1): its click is sent,
 * resuming one started before when [wasDetached]; [onShown] runs once it is handled.
 */
fun ConversationActivity.openPersonalizedPush(link: PersonalizedPushLink, wasDetached: Boolean, onShown: () -> Unit) {
    // Running in lifecycleScope ties the work to the activity. onShown runs only if
    // processPushClick returns normally, so it is skipped when that call throws or is cancelled.
    lifecycleScope.launch {
        personalizedPushClickManager.processPushClick(link, wasDetached)
        onShown()
    }
}
