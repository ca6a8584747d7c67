/*
 * Keeps the resume state of syncHidden and re-enters it when a suspended call completes.
 */
package app.history;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReviewStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReviewDeletionService repository;

    public ReviewStepContinuation(ReviewDeletionService repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells syncHidden it is resuming, so it continues from its saved
        // step rather than starting again.
        this.label |= Integer.MIN_VALUE;
        // A suspended marker is returned unchanged. Any other result is wrapped in kotlin.Result before
        // returning.
        Object sync = this.repository.syncHidden(null, this);
        return sync == CoroutineSingletons.COROUTINE_SUSPENDED ? sync : new kotlin.Result(sync);
    }
}
