package app.chat2;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Mutex job;
    public Object result;
    public final RequestDeduper owner;
    public int label;

    public CollectContinuation(RequestDeduper requestDeduper, ContinuationImpl completion) {
        super(completion);
        owner = requestDeduper;
    }

    /**
     * This keeps the result and marks label's sign bit, then calls clearAll again. The saved job
     * field is what carries over between suspensions.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        RequestDeduper map = owner;
        return map.clearAll(this);
    }
}
