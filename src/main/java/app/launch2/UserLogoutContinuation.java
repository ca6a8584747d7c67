/*
 * Coroutine body that tears down per-user state after logout and then restarts the launch flow. It
 * moves the workflow to LOG_OUT, closes and drops the chat and card databases, resets the account
 * repository and cancels the message sync job. It also resets the scope, prefetcher, preloader and
 * sensitive state, and clears the stored withdraw version of the user who left. The loginStarted
 * and launchStarted flags are cleared in a finally block, so this happens even on failure.
 * performLaunchTasks runs afterwards only when the teardown finished without throwing, because an
 * exception leaves the method after the finally block.
 */
package app.launch2;

import androidx.room.RoomDatabase;

import com.soltarex.somo.basework.common.utils.SomoKV;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.chat.data.local.db.ChatDatabaseHolder;
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier;

import app.history.event.CardDatabaseHolder;
import app.chat.sync.MessageSyncManager;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.soltarex.somo.service.LaunchLoginTaskManager$onUserDidLogout$1", f = "LaunchLoginTaskManager.kt", l = {}, m = "invokeSuspend")
public final class UserLogoutContinuation extends SuspendLambda implements Function2 {
    // Id of the user who logged out; create copies it into every new instance.
    public final String $previousUserId;
    public final LaunchLoginTaskManager manager;

    public UserLogoutContinuation(String str, LaunchLoginTaskManager launchLoginTaskManager, Continuation<? super UserLogoutContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$previousUserId = str;
        this.manager = launchLoginTaskManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserLogoutContinuation(this.$previousUserId, this.manager, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserLogoutContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SomoLog.INSTANCE.d("LaunchLoginTaskManager", "执行退出登录任务 previousUserId=" + this.$previousUserId);
        try {
            // The workflow state change happens first, before any resource below is released.
            this.manager.workflowStateManager.transitionTo(SomoWorkflowStateIdentifier.LOG_OUT);
            RoomDatabase chatDatabase = ChatDatabaseHolder.database;
            // Each database is closed only if its holder still has one. Both holder fields are
            // then nulled, so the holders keep no reference to the closed instance.
            if (chatDatabase != null) {
                chatDatabase.close();
            }
            ChatDatabaseHolder.database = null;
            ChatDatabaseHolder.dao = null;
            RoomDatabase cardDatabase = CardDatabaseHolder.database;
            if (cardDatabase != null) {
                cardDatabase.close();
            }
            CardDatabaseHolder.database = null;
            CardDatabaseHolder.dao = null;
            this.manager.accountRepository.reset();
            MessageSyncManager messageSyncManager = this.manager.syncController;
            // The job is cancelled and detached under the sync manager's lock. With no job, the
            // block only stores null again. syncing is cleared after the lock is released.
            synchronized (messageSyncManager.lock) {
                Job job = messageSyncManager.job;
                if (job != null) {
                    job.cancel(null);
                }
                messageSyncManager.job = null;
                Unit unit = Unit.INSTANCE;
            }
            messageSyncManager.syncing = false;
            this.manager.scope.reset();
            this.manager.workflowStateManager.cachedValue = null;
            SomoLog.INSTANCE.d("LaunchLoginTaskManager", "数据库销毁 & ChatRepository & SyncManager & GreetingTracker reset ✅");
            this.manager.prefetcher.reset();
            this.manager.preloader.release();
            this.manager.sensitiveStateHolder.clear();
            // With an empty previous id, nothing is cleared in SomoKV.
            if (this.$previousUserId.length() > 0) {
                SomoKV.INSTANCE.clearWithdrawVersion(this.$previousUserId);
            }
            SomoLog.INSTANCE.d("LaunchLoginTaskManager", "退出登录任务执行完成 ✅");
        } finally {
            this.manager.loginStarted.set(false);
            this.manager.launchStarted.set(false);
        }
        // Reached only when the try block completed; the launch flow then restarts with both flags
        // cleared.
        LaunchLoginTaskManager.performLaunchTasks(this.manager);
        return Unit.INSTANCE;
    }
}
