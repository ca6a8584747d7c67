/*
 * Resumption state for a suspending SomoCardManager call. On resume it records the incoming value,
 * sets the sign bit of label and re-enters fetchCards with itself. A result that did not suspend
 * is wrapped in kotlin.Result.
 */
package app.cards;

public final class DeleteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long cardId;
    public boolean isTry;
    public Object result;
    public int label;
    public final SomoCardManager dao;

    public DeleteContinuation(SomoCardManager somoCardManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.dao = somoCardManager;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label = this.label | Integer.MIN_VALUE;
        o = this.dao.fetchCards(0L, false, this);
        // COROUTINE_SUSPENDED is passed straight up, so the caller suspends too instead of
        // receiving a wrapped marker.
        if (o == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return new kotlin.Result(o);
    }
}
