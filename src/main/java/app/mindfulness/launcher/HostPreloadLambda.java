/*
 * A Kotlin suspend lambda over a coroutine scope that loads the runtime config for one H5 package
 * with PkgRuntimeConfigLoader.loadRuntimeConfig and returns the loader's result unchanged. The
 * mode field picks one of three branches in each method, but the branches do the same work. create
 * copies the package and mode onto a new instance for the given continuation. invoke builds such a
 * copy and runs its invokeSuspend with Unit right away.
 */
package app.mindfulness.launcher;

import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Package;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.mindfulness.payload.PkgRuntimeConfigLoader;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.Lazy;
import kotlin.Unit;

public final class HostPreloadLambda extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in each method; create keeps values 0 and 1 and turns any other value
     * into 2.
     */
    public final int mode;
    public final MindfulnessH5Package pkg;

    public HostPreloadLambda(MindfulnessH5Package h5Package, Continuation continuation, int mode) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.mode = mode;
        this.pkg = h5Package;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // The new instance keeps pkg and mode, so it takes the same branch as this one; the scope
        // argument is not kept.
        switch (this.mode) {
            case 0:
                return new HostPreloadLambda(this.pkg, continuation, 0);
            case 1:
                return new HostPreloadLambda(this.pkg, continuation, 1);
            default:
                return new HostPreloadLambda(this.pkg, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.mode) {
            case 0:
                // The scope reaches create only to be dropped, so only pkg, mode and the new
                // continuation carry into the run.
                return ((HostPreloadLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((HostPreloadLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((HostPreloadLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MindfulnessH5Package pkg = this.pkg;
        switch (this.mode) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the value resumed with is a failure, it is rethrown here and the config is
                // not loaded.
                kotlin.ResultKt.throwOnFailure(obj);
                Lazy holder = PkgRuntimeConfigLoader.holder;
                return PkgRuntimeConfigLoader.loadRuntimeConfig(pkg);
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Lazy holder = PkgRuntimeConfigLoader.holder;
                return PkgRuntimeConfigLoader.loadRuntimeConfig(pkg);
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Lazy holder = PkgRuntimeConfigLoader.holder;
                return PkgRuntimeConfigLoader.loadRuntimeConfig(pkg);
            }
        }
    }
}
