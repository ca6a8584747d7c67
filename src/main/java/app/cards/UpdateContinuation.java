/*
 * Resumption state for a suspending SomoCardManager call. On resume it records the incoming value,
 * sets the sign bit of label and re-enters refreshCards with 0 and itself, returning that call's
 * result as is. Its other fields are not written here.
 */
package app.cards;

public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long cardId;
    public long cardIndex;
    public SomoCardManager firstDao;
    public SomoCardManager secondDao;
    public Object result;
    public int label;
    public final SomoCardManager dao;

    public UpdateContinuation(SomoCardManager somoCardManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.dao = somoCardManager;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label = this.label | Integer.MIN_VALUE;
        return this.dao.refreshCards(0L, this);
    }
}
