/*
 * Carries the suspended state of BoundaryRefreshCallback.refresh, keeping the items list and the
 * awaited result. On resumption it calls refresh again with null and itself, so the function
 * continues from where it stopped.
 */
package chat.imagepreview;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemsContinuation extends ContinuationImpl {
    public Object result;
    public int label$1;
    public final BoundaryRefreshCallback owner;
    public List<?> items;

    public ItemsContinuation(BoundaryRefreshCallback boundaryRefreshCallback, Continuation completion) {
        super(completion);
        this.owner = boundaryRefreshCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function restores its state
        this.label$1 |= Integer.MIN_VALUE;
        return this.owner.refresh(null, this);
    }
}
