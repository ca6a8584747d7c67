/*
 * Coroutine body that runs the captured LaunchLoginTaskManager's launch tasks unconditionally,
 * through the static performLaunchTasks helper, with no privacy check of its own. invoke creates a
 * fresh instance bound to the given continuation and runs invokeSuspend on it. The body never
 * suspends, so it returns Unit straight away.
 */
package app.launch2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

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
        // The scope argument is only cast, not used, and Unit is passed as the starting result.
        return ((PrivacyAgreedContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so the launch tasks are skipped.
        ResultKt.throwOnFailure(obj);
        LaunchLoginTaskManager.performLaunchTasks(this.manager);
        return Unit.INSTANCE;
    }
}
