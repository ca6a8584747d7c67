/*
 * Resumption state for a suspending SomoCardManager call. On resume it records the incoming value,
 * sets the sign bit of label and re-enters markHiddenCards with a null list and itself. Whatever
 * that returns is passed back unchanged, including a suspension marker.
 */
package app.cards;

import java.util.List;

public final class InsertContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List cards;
    public String url;
    public Object result;
    public int label;
    public final SomoCardManager dao;

    public InsertContinuation(SomoCardManager somoCardManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.dao = somoCardManager;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label = this.label | Integer.MIN_VALUE;
        return this.dao.markHiddenCards((List) null, this);
    }
}
