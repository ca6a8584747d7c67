package app.launch2;

import coroutines.CoroutineScope;

import core.common.ResultKt;
import core.common.Unit;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import jvminternal.DebugMetadata;
import jvminternal.SuspendLambda;

import functions.Function2;

@DebugMetadata(c = "com.soltarex.somo.service.LaunchLoginTaskManager$onPrivacyAgreed$1", f = "LaunchLoginTaskManager.kt", l = {}, m = "invokeSuspend")
public final class PrivacyAgreedContinuation extends SuspendLambda implements Function2 {
    public final LaunchLoginTaskManager manager;

    public PrivacyAgreedContinuation(LaunchLoginTaskManager launchLoginTaskManager, Continuation<? super PrivacyAgreedContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.manager = launchLoginTaskManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PrivacyAgreedContinuation(this.manager, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every invoke builds a fresh instance through create, so each run has its own copy of the
        // captured manager.
        return ((PrivacyAgreedContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LaunchLoginTaskManager.performLaunchTasks(this.manager);
        return Unit.INSTANCE;
    }
}
