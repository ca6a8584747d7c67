/*
 * Coroutine body run after a user logs in: it logs, clears the manager's loginStarted flag and
 * then calls performLoginTasks. Like the other continuations in this package, invoke builds a
 * fresh copy through create and runs it to completion without suspending, returning Unit.
 */
package app.launch2;

import com.soltarex.somo.basework.common.utils.SomoLog;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.soltarex.somo.service.LaunchLoginTaskManager$onUserDidLogin$1", f = "LaunchLoginTaskManager.kt", l = {}, m = "invokeSuspend")
public final class UserLoginContinuation extends SuspendLambda implements Function2 {
    public final LaunchLoginTaskManager manager;

    public UserLoginContinuation(LaunchLoginTaskManager launchLoginTaskManager, Continuation<? super UserLoginContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.manager = launchLoginTaskManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance, sharing the same manager.
        return (Continuation<Unit>) (Continuation) new UserLoginContinuation(this.manager, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserLoginContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SomoLog.INSTANCE.d("LaunchLoginTaskManager", "用户登录成功，重置登录任务标志并执行登录任务");
        LaunchLoginTaskManager launchLoginTaskManager = this.manager;
        // The flag is cleared before performLoginTasks runs, so that call always begins with
        // loginStarted false, whatever an earlier login left behind.
        launchLoginTaskManager.loginStarted.set(false);
        launchLoginTaskManager.performLoginTasks();
        return Unit.INSTANCE;
    }
}
