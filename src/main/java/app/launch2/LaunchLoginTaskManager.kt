/*
 * Runs app-start and post-login setup, each at most once per manager instance. performLaunchTasks
 * starts the phone-number prefetch and, for a logged-in session, calls performLoginTasks. That
 * method opens per-user chat and card databases in shared holders, restarts message sync, starts
 * the workflow with a card-saving listener, starts home preloading and refreshes the sensitive
 * state. Sync, preload and refresh are launched as coroutines, so the method returns before they
 * finish.
 */
package app.launch2

import android.content.Context
import android.util.Log
import androidx.room.Room
import app.chat.repository.ChatRepository
import app.chat.sync.MessageSyncManager
import app.greeting.HomeDataPreloader
import app.greeting.WorkflowService
import app.history.event.CardDatabaseHolder
import app.history.event.SomoCardManager
import com.soltarex.somo.basework.common.DailyGreetingTracker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase
import com.soltarex.somo.feature.chat.data.local.db.ChatDatabaseHolder
import com.soltarex.somo.feature.history.data.local.MIGRATION_1_2
import com.soltarex.somo.feature.history.data.local.SomoCard
import com.soltarex.somo.feature.history.data.local.SomoCardDatabase
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LaunchLoginTaskManager(
    private val sessionManager: SessionManager,
    private val workflowStateManager: WorkflowService,
    private val preloader: HomeDataPreloader,
    private val appContext: Context,
    private val syncController: MessageSyncManager,
    private val accountRepository: ChatRepository,
    private val cardDao: SomoCardManager,
    private val prefetcher: PhoneTokenPrefetcher,
    private val controller: SensitiveStateHolder,
    private val greetingTracker: DailyGreetingTracker
) {
    /**
     * Set by the first performLaunchTasks call and never cleared here, so the prefetch runs once
     * per instance.
     */
    private val launchStarted = AtomicBoolean(false)
    /**
     * One-shot guard for performLoginTasks; a later login through this instance, even for another
     * user, skips every step.
     */
    private val loginStarted = AtomicBoolean(false)
    /**
     * SupervisorJob keeps the scope alive if a launched job fails; Main.immediate starts work at
     * once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * 执行启动时的任务
     * 
     * 包含：
     * 1. 预取一键登录手机号
     * 2. 如果用户已登录，执行登录任务
     */
    fun performLaunchTasks() {
        // Only the prefetch is behind this guard; the login check below runs on every call and
        // relies on performLoginTasks' own guard.
        if (!launchStarted.compareAndSet(false, true)) {
            SomoLog.d("LaunchLoginTaskManager", "启动任务已执行，跳过重复调用")
        } else {
            SomoLog.d("LaunchLoginTaskManager", "⏱️ 启动链路: 执行启动任务 (performLaunchTasks)")

            // 1. 预取一键登录手机号
            prefetcher.prefetch()
            SomoLog.d("LaunchLoginTaskManager", "运营商预取号已启动 ✅")

            SomoLog.d("LaunchLoginTaskManager", "启动任务执行完成 ✅")
        }

        // 2. 如果用户已登录，执行登录任务
        val userId = sessionManager.getUserId()
        // Needs both a non-empty id and a logged-in session; otherwise setup waits for a direct
        // performLoginTasks call.
        if (userId.isNotEmpty() && sessionManager.isUserLogin()) {
            SomoLog.d("LaunchLoginTaskManager", "用户已登录 (userId=$userId)，执行登录任务")
            performLoginTasks()
        } else {
            SomoLog.d("LaunchLoginTaskManager", "用户未登录，跳过登录任务")
        }
    }

    /**
     * 执行登录相关的任务
     * 
     * 包含：
     * 1. 数据库初始化 & 消息同步
     * 2. Workflow 初始化
     * 3. 预加载首页数据
     * 4. 敏感状态刷新
     */
    fun performLoginTasks() {
        if (!loginStarted.compareAndSet(false, true)) {
            SomoLog.d("LaunchLoginTaskManager", "登录任务已执行，跳过重复调用")
            return
        }

        // Used for both database files and the sync; the card listener reads the session again at
        // each save.
        val userId = sessionManager.getUserId()
        SomoLog.d("LaunchLoginTaskManager", "⏱️ 启动链路: 执行登录任务 (performLoginTasks) userId=$userId")

        val context = appContext

        // 1. 初始化聊天数据库
        if (ChatDatabaseHolder.ownerId != userId || ChatDatabaseHolder.instance == null) {
            // Closing and clearing first means a failed build leaves the holder empty, not
            // pointing at the previous user's database.
            ChatDatabaseHolder.instance?.close()
            ChatDatabaseHolder.instance = null
            ChatDatabaseHolder.ownerId = null
            val dataDir = File(context.filesDir, "SomoDatabase")
            if (!dataDir.exists()) dataDir.mkdirs()
            // One file per user: user id 42 gives SomoDatabase/somo_multichat_42.db under the app
            // files directory.
            val dbName = "somo_multichat_$userId.db"
            val dbFile = File(dataDir, dbName)
            // Upgrades not covered by the listed migrations drop and recreate the tables, losing
            // stored messages.
            val builder = Room.databaseBuilder(
                context.applicationContext,
                ChatDatabase::class.java,
                dbFile.absolutePath
            ).addMigrations(ChatDatabase.MIGRATION_1_2, ChatDatabase.MIGRATION_2_3, ChatDatabase.MIGRATION_3_4, ChatDatabase.MIGRATION_4_5, ChatDatabase.MIGRATION_5_6).fallbackToDestructiveMigration()
            val db = builder.build()
            ChatDatabaseHolder.instance = db
            ChatDatabaseHolder.ownerId = userId
        }

        // 2. 初始化卡片数据库
        if (CardDatabaseHolder.ownerId != userId || CardDatabaseHolder.instance == null) {
            // Same close-then-rebuild rule as the chat database, keyed by the same user id.
            CardDatabaseHolder.instance?.close()
            CardDatabaseHolder.instance = null
            CardDatabaseHolder.ownerId = null
            val dataDir = File(context.filesDir, "SomoDatabase")
            if (!dataDir.exists()) dataDir.mkdirs()
            val dbName = "somo_cards_$userId.db"
            val dbFile = File(dataDir, dbName)
            // Only migration 1 to 2 is registered; other version changes recreate the card tables
            // empty.
            val db = Room.databaseBuilder(
                context.applicationContext,
                SomoCardDatabase::class.java,
                dbFile.absolutePath
            ).addMigrations(MIGRATION_1_2).fallbackToDestructiveMigration().build()
            CardDatabaseHolder.instance = db
            CardDatabaseHolder.ownerId = userId
        }

        // 3. 启动消息同步（先取消上一次的同步任务）
        synchronized(syncController.syncLock) {
            // Under syncLock the previous job is cancelled and replaced in one step, so syncJob
            // holds only the newest full sync.
            syncController.syncJob?.cancel()
            syncController.syncJob = syncController.syncScope.launch {
                syncController.runFullSync(userId) {
                    SomoLog.d("LaunchLoginTaskManager", "消息同步完成 ✅")
                }
            }
        }
        SomoLog.d("LaunchLoginTaskManager", "数据库初始化 & 消息同步已启动 ✅")

        // 4. 初始化 Workflow
        try {
            // start runs before the DEFAULT transition; an exception from either is logged and
            // swallowed so the later steps still run.
            workflowStateManager.start(userId)
            workflowStateManager.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
            SomoLog.d("LaunchLoginTaskManager", "Workflow 状态切换到 DEFAULT ✅")
        } catch (e: Exception) {
            SomoLog.e("LaunchLoginTaskManager", "Workflow 状态切换失败", e)
        }

        // 5. 设置 Workflow 状态监听器
        workflowStateManager.stateListener = { cardId: Long, createdTime: Long, isTry: Boolean, imageUrl: String?, imageTail: String?, videoUrl: String?, isReplaceImage: Boolean ->
            Log.d("ReplaceImgFlow", "[1.WRITE.onCardShouldSave] cardId=$cardId isTry=$isTry isReplaceImage=$isReplaceImage imgTail=${imageTail?.takeLast(20)} videoTail=${videoUrl?.takeLast(20)}")
            val card = SomoCard(
                cardId = cardId,
                isTry = isTry,

                createdAt = createdTime,
                userId = sessionManager.getUserId(),
                savedAt = System.currentTimeMillis(),
                emotionImageUrl = imageUrl,
                emotionImageTail = imageTail,
                emotionVideoUrl = videoUrl,
                isReplaceImage = isReplaceImage
            )
            cardDao.saveCard(card)
            Log.d("ReplaceImgFlow", "[1.WRITE.onCardShouldSave.done] cardId=$cardId isTry=$isTry")
        }

        // 6. 预加载首页数据
        if (!preloader.running.compareAndSet(false, true)) {
            // running is claimed here but never cleared in this class, so repeat calls return
            // until the preloader resets it.
            Log.d("HomeDataPreloader", "预加载已启动，跳过重复调用")
        } else {
            // Reset before launching so readers see Idle, not an earlier result, until run updates
            // it.
            preloader.state.value = HomeDataPreloader.State.Idle
            Log.d("HomeDataPreloader", "⏱️ 启动链路: 开始预加载首页数据")
            preloader.scope.launch { preloader.run() }
        }

        // 7. 刷新敏感状态
        scope.launch {
            controller.refresh()
        }

        // Logged once the steps are started; sync, preload and refresh may still be running.
        SomoLog.d("LaunchLoginTaskManager", "登录任务执行完成 ✅")
    }
}
