/*
 * Continuation frame that resumes AssetCache.ensureAll: invokeSuspend stores the value it was
 * resumed with, flags the state and calls ensureAll again with three nulls and this frame.
 */
package app.whitenoise3;

import android.content.Context;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PendingContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public Context context;
    public Iterator iterator;
    public final AssetCache owner;

    public PendingContinuation(AssetCache owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks a resumed call for the suspending method.
        this.state = this.state | Integer.MIN_VALUE;
        // With null arguments, the re-entered call can reach a context or iterator only through
        // this frame's fields.
        return this.owner.ensureAll(null, null, null, this);
    }
}
