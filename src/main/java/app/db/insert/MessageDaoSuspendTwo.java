/*
 * Continuation object that carries a MessageDao, a list, a pending value and a chunk list across
 * suspension. On resume it stores the result, sets label's sign bit and calls c_2.G with four
 * nulls and itself.
 */
package app.db.insert;

import java.util.List;

public final class MessageDaoSuspendTwo extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MessageDao dao;
    public List items;
    public Object pending;
    public List chunk;
    public Object result;
    public int label;

    public MessageDaoSuspendTwo(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return com.facebook.imageutils.c_2.G(null, null, null, null, this);
    }
}
