package app.history;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for fetchPage, holding its resume result and label.
 */
public final class ReviewStepTwoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReviewDeletionService repository;

    public ReviewStepTwoContinuation(ReviewDeletionService repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks a resume. A suspended marker passes through unchanged, and any other
        // result is wrapped in kotlin.Result.
        Object fetchPage = this.repository.fetchPage(0, 0, this);
        return fetchPage == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchPage : new kotlin.Result(fetchPage);
    }
}
