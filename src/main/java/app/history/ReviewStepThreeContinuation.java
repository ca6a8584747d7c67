package app.history;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for drainPending, holding its resume result and label.
 */
public final class ReviewStepThreeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReviewDeletionService repository;

    public ReviewStepThreeContinuation(ReviewDeletionService repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks a resume. A suspended marker passes through unchanged, and any other
        // result is wrapped in kotlin.Result.
        Object drainPending = this.repository.drainPending(this);
        return drainPending == CoroutineSingletons.COROUTINE_SUSPENDED ? drainPending : new kotlin.Result(drainPending);
    }
}
