/*
 * Runs the app's start-up and login background work, and the matching logout cleanup.
 * performLaunchTasks starts the carrier phone-token prefetch once and retries it on a later call
 * if it throws. performLoginTasks reads the userId and token pair and, whenever that pair changes,
 * runs its steps in a fixed order. It initialises the databases, runs the privacy tasks, replaces
 * the message sync job, moves the workflow to DEFAULT, registers the card save callback, starts
 * the home preload once, restarts the sensitive-state refresh and rebuilds the bedtime reminder.
 * performLogout stops the running services, and clearLogoutState resets the per-user trackers.
 */
package app.focus.sync

import android.content.Context
import android.util.Log
import app.cards.SomoCardManager
import com.soltarex.somo.feature.chat.repository.ChatRepository
import app.greeting.HomeDataPreloader
import app.greeting.HomePreloadLoading
import app.greeting.WorkflowService
import app.chat.sync.MessageSyncManager
import app.reminder.ScheduleRequest
import app.reminder.ReminderScheduler
import app.reminder.ReminderScheduleAction
import com.soltarex.somo.basework.common.DailyGreetingTracker
import com.soltarex.somo.basework.common.DailyMindfulnessComponentTracker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher
import app.mindfulness3.IndexedProvider
import com.facebook.imagepipeline.nativecode.SomoHelpers
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * 管理启动和登录相关的后台任务。
 *
 * 启动任务：执行一次
 * - 运营商预取号
 *
 * 登录任务：每次用户凭据（userId + token）变化时执行（已登录时）
 * - 数据库初始化
 * - 隐私协议相关任务
 * - 消息同步服务启动
 * - Workflow 状态切换
 * - 首页数据预加载
 * - 睡前提醒重建
 */
class LaunchLoginTaskManager(
    val sessionManager: SessionManager,
    private val workflowManager: WorkflowService,
    private val homeDataPreloader: HomeDataPreloader,
    private val context: Context,
    private val dataSyncManager: MessageSyncManager,
    private val chatStateStore: ChatRepository,
    val configStore: SomoCardManager,
    private val phoneTokenPrefetcher: PhoneTokenPrefetcher,
    private val sensitiveStateHolder: SensitiveStateHolder,
    private val dailyGreetingTracker: DailyGreetingTracker,
    private val dailyMindfulnessTracker: DailyMindfulnessComponentTracker,
    private val bedtimeReminder: ReminderScheduler,
    private val privacyTaskManager: PrivacyTaskManager,
) {

    // 启动任务是否已执行（只执行一次）
    private val launchTasksStarted = AtomicBoolean(false)

    /**
     * Holds the userId and token pair from the last login run that reached its end. It is null
     * until then, and it is never written under a lock.
     */
    private var lastCredentials: Pair<String, String>? = null
    /**
     * The sensitive-state refresh launched by the last login run. It is cancelled before a
     * replacement is launched.
     */
    var postLoginJob: Job? = null
    val mutex = Mutex()
    /**
     * SupervisorJob keeps one failing child from cancelling the scope or its other children.
     * Main.immediate runs a launched block at once when the caller is already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * 登出清理逐项隔离：单项失败仅记录并跳过，保证其余清理继续执行。
     *
     * @param logoutCount 用于清理本地撤回版本，为空时跳过
     */
    fun clearLogoutState(logoutCount: String) {
        // Each cleanup step has its own try, so one failure is logged and the following steps
        // still run. CancellationException is rethrown so that coroutine cancellation is not
        // swallowed as an ordinary error.
        try {
            dailyGreetingTracker.reset()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "清理每日问候状态 失败，继续其余退出清理", e)
        }
        try {
            dailyMindfulnessTracker.reset()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "清理每日正念状态 失败，继续其余退出清理", e)
        }
        try {
            phoneTokenPrefetcher.reset()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "重置运营商预取号 失败，继续其余退出清理", e)
        }
        // 清理内存态敏感标记
        try {
            sensitiveStateHolder.clear()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "清理敏感期状态 失败，继续其余退出清理", e)
        }
        // 将取消操作投递到提醒任务队列；投递失败时直接取消对应的完成信号
        try {
            // The cancel request goes onto the reminder's queue with trySend, which never
            // suspends. A full or closed channel makes it fail at once instead of blocking logout.
            val taskQueue = bedtimeReminder.lock
            val cancelTask = ReminderScheduleAction(bedtimeReminder, 1)
            val completion = CompletableDeferred<Unit>()
            if (taskQueue.channel.trySend(ScheduleRequest(cancelTask, completion)).isFailure) {
                // If the request was never queued, its completion signal is cancelled rather than
                // left incomplete.
                completion.cancel()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "取消睡前提醒 失败，继续其余退出清理", e)
        }
        // 清理本地撤回版本
        if (logoutCount.isNotEmpty()) {
            try {
                SomoKV.clearWithdrawVersion(logoutCount)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SomoLog.e("LaunchLoginTaskManager", "清理旧账号撤回版本 失败，继续其余退出清理", e)
            }
        }
    }

    /**
     * 停止登录态下运行的服务，单项失败仅记录并跳过，保证其余清理继续执行。
     */
    suspend fun performLogout() {
        // The workflow is moved to LOG_OUT before the callback is removed and sync, chat state and
        // preload are stopped. Each step is isolated in the same way as in clearLogoutState.
        try {
            workflowManager.transitionTo(SomoWorkflowStateIdentifier.LOG_OUT)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "退出 Workflow 失败，继续其余退出清理", e)
        }
        // 移除卡片写入回调
        try {
            workflowManager.saveCoroutine = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "移除卡片写入回调 失败，继续其余退出清理", e)
        }
        try {
            dataSyncManager.stopSync()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "停止消息同步 失败，继续其余退出清理", e)
        }
        try {
            chatStateStore.resetChatState()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "重置聊天状态 失败，继续其余退出清理", e)
        }
        try {
            homeDataPreloader.stopPreload()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "停止首页预加载 失败，继续其余退出清理", e)
        }
    }

    /**
     * 启动任务：只执行一次（App 进程生命周期内）
     */
    fun performLaunchTasks() {
        if (launchTasksStarted.get()) {
            SomoLog.d("LaunchLoginTaskManager", "启动任务已执行，跳过重复调用")
            return
        }

        SomoLog.d("LaunchLoginTaskManager", "⏱️ 启动链路: 执行启动任务 (performLaunchTasks)")

        try {
            // 启动运营商预取号
            phoneTokenPrefetcher.prefetch()
            // The flag is set only after prefetch returns without throwing. A failed attempt
            // therefore leaves it false, and the next call tries again.
            launchTasksStarted.set(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 失败时不标记为已执行，以便之后重试
            launchTasksStarted.set(false)
            SomoLog.e(
                "LaunchLoginTaskManager",
                "运营商预取号启动失败，下次网络就绪时可重试",
                e
            )
            return
        }
        SomoLog.d("LaunchLoginTaskManager", "运营商预取号已启动 ✅")

        SomoLog.d("LaunchLoginTaskManager", "启动任务执行完成 ✅")
    }

    /**
     * 先执行启动任务，已登录时再执行登录任务
     */
    fun runLaunchAndLoginTasks() {
        performLaunchTasks()
        val userId = sessionManager.userId
        // Both a non-empty userId and isUserLogin are required. performLoginTasks then also
        // rejects a blank token.
        if (userId.isNotEmpty() && sessionManager.isUserLogin()) {
            SomoLog.d("LaunchLoginTaskManager", "用户已登录 (userId=$userId)，执行登录任务")
            performLoginTasks()
            return
        }
        SomoLog.d("LaunchLoginTaskManager", "用户未登录，跳过登录任务")
    }

    /**
     * 登录任务：每次用户凭据（userId + token）有效且发生变化时执行
     */
    fun performLoginTasks() {
        // 原子读取 token 和 userId 以确保数据一致性
        val (userId, token) = synchronized(sessionManager) {
            // Both values are read under sessionManager's monitor. This keeps the pair consistent
            // only against writers that lock the same object.
            val uid = sessionManager.userId
            val tk = sessionManager.token
            uid to tk
        }

        // 检查用户是否已登录（有有效的 token 和 userId）
        if (userId.isBlank() || token.isBlank()) {
            // Blank credentials return without touching lastCredentials, so the next valid pair
            // will run the tasks.
            return
        }

        // 避免重复调用完全相同的 token 和 userId
        val currentCredentials = userId to token
        // Pair equality compares both strings. A new token for the same userId gives a different
        // pair, so every login step runs again.
        if (lastCredentials == currentCredentials) {
            SomoLog.d("LaunchLoginTaskManager", "登录任务已执行，跳过重复调用")
            return
        }

        SomoLog.d("LaunchLoginTaskManager", "⏱️ 启动链路: 执行登录任务 (performLoginTasks) userId=$userId")

        // 1. 初始化数据库
        SomoHelpers.initDatabases(context, userId)

        // 2. 执行隐私协议相关任务
        privacyTaskManager.runPrivacyTasks()

        // 3. 启动消息同步：仅当同步租约有效且属于当前用户时替换并启动同步任务
        val onSyncEvent = IndexedProvider(17)
        // The lease is read before the locks are taken. Inside the locks, it is copied with the
        // sync cursor as it stands at that moment.
        val currentLease = dataSyncManager.currentLease()
        var previousJob: Job? = null
        var startedJob: Job? = null
        // The locks are nested as sessionManager, then dataSyncManager.lock. Any other code that
        // takes both must use the same order to avoid deadlock.
        synchronized(dataSyncManager.sessionManager) {
            synchronized(dataSyncManager.lock) {
                val lease = currentLease.copy(cursor = dataSyncManager.syncCursor)
                // A new sync job is created only for a valid lease that belongs to this userId and
                // has a non-blank token. Otherwise the existing syncJob is left as it is.
                if (dataSyncManager.isLeaseValid(lease) && lease.userId == userId &&
                    !userId.isBlank() && !lease.token.isBlank()
                ) {
                    previousJob = dataSyncManager.syncJob
                    dataSyncManager.stopped = false
                    // The job is stored as syncJob while still inside the locks. It is started
                    // only later, outside them.
                    val job = dataSyncManager.launchLazy {
                        dataSyncManager.syncOnLaunch(userId, lease, onSyncEvent)
                    }
                    dataSyncManager.syncJob = job
                    startedJob = job
                }
            }
        }
        val newSyncJob = startedJob
        if (newSyncJob != null) {
            previousJob?.cancel()
            // The previous job is cancelled first, then start() runs the new one after both
            // monitors are released.
            newSyncJob.start()
        }
        SomoLog.d("LaunchLoginTaskManager", "数据库初始化 & 消息同步已启动 ✅")

        // 5. 切换 Workflow 到 DEFAULT
        try {
            // start and the DEFAULT transition share one try. A failure is logged and the
            // remaining login steps continue.
            workflowManager.start(userId)
            workflowManager.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
            SomoLog.d("LaunchLoginTaskManager", "Workflow 状态切换到 DEFAULT ✅")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "Workflow 状态切换失败", e)
        }

        // 5.1 注册卡片写入回调
        workflowManager.saveCoroutine = CardSaveCoroutine(this)

        // 6. 预加载首页数据（只启动一次）
        if (!homeDataPreloader.preloadStarted.compareAndSet(false, true)) {
            Log.d("HomeDataPreloader", "预加载已启动，跳过重复调用")
        } else {
            val preloadRequest = homeDataPreloader.createPreloadRequest()
            // The state is set to loading before the launch, so observers see loading before
            // runPreload does anything.
            homeDataPreloader.preloadState.value = HomePreloadLoading
            Log.d("HomeDataPreloader", "⏱️ 启动链路: 开始预加载首页数据")
            homeDataPreloader.scope.launch { homeDataPreloader.runPreload(preloadRequest) }
        }

        // 7. 重新启动登录后的后台任务
        postLoginJob?.cancel()
        // Cancelling the old job first means only the newest login's refresh keeps going, since
        // cancellation is cooperative.
        postLoginJob = scope.launch { sensitiveStateHolder.refresh() }
        // 8. 重建睡前提醒
        bedtimeReminder.rescheduleInBackground()

        // The pair is recorded only after every step has run. If initDatabases, runPrivacyTasks or
        // the sync setup throws, it stays unchanged, and the next call repeats the whole sequence.
        lastCredentials = currentCredentials
        SomoLog.d("LaunchLoginTaskManager", "登录任务执行完成 ✅")
    }
}
