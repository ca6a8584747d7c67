/*
 * Holds the suspended state of sendDelete between resumptions: the lease, entity and item list
 * saved across suspension points, the last resumed value, and a step label.
 */
package app.history;

import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReviewRepositoryContinuation extends ContinuationImpl {
    public ScopedAuthLease target;
    public ReviewPendingEntity entity;
    public List items;
    public Object result;
    public int label;
    public final ReviewDeletionService repository;

    public ReviewRepositoryContinuation(ReviewDeletionService repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume, so sendDelete, re-entered with null
        // arguments, reads its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendDelete(null, null, this);
    }
}
