/*
 * Coroutine body that starts the launch tasks of the LaunchLoginTaskManager it captured, but only
 * when the session says the privacy prompt has been shown. Otherwise it only logs that launch
 * tasks are waiting for consent. It is a two-argument suspend lambda: invoke builds a fresh copy
 * through create and runs invokeSuspend on it. The body has no suspension point, so it finishes at
 * once and returns Unit.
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

@DebugMetadata(c = "com.soltarex.somo.service.LaunchLoginTaskManager$load$1", f = "LaunchLoginTaskManager.kt", l = {}, m = "invokeSuspend")
public final class LoadTaskContinuation extends SuspendLambda implements Function2 {
    // Manager captured at construction; create passes the same instance into each new copy.
    public final LaunchLoginTaskManager manager;

    public LoadTaskContinuation(LaunchLoginTaskManager launchLoginTaskManager, Continuation<? super LoadTaskContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.manager = launchLoginTaskManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadTaskContinuation(this.manager, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadTaskContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before the privacy check runs.
        ResultKt.throwOnFailure(obj);
        LaunchLoginTaskManager launchLoginTaskManager = this.manager;
        // Without consent nothing starts here; PrivacyAgreedContinuation in this package calls
        // performLaunchTasks without this check.
        if (launchLoginTaskManager.sessionManager.getHasShowPrivacy()) {
            launchLoginTaskManager.performLaunchTasks();
        } else {
            SomoLog.INSTANCE.d("LaunchLoginTaskManager", "隐私协议未同意，等待同意后执行启动任务");
        }
        return Unit.INSTANCE;
    }
}
