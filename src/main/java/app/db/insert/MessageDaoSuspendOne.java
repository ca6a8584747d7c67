/*
 * Continuation object that carries a MessageDao, a list and an iterator across suspension. On
 * resume it stores the result, sets label's sign bit and calls c_2.F with three nulls and itself.
 */
package app.db.insert;

import java.util.Iterator;
import java.util.List;

public final class MessageDaoSuspendOne extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MessageDao dao;
    public List items;
    public Iterator iterator;
    public Object result;
    public int label;

    public MessageDaoSuspendOne(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return com.facebook.imageutils.c_2.F(null, null, null, this);
    }
}
