package coroutine;

import kotlin.coroutines.Continuation;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Continuation of the suspending {@code IdSequence.syncFrom} call: stores the result
 * and re-enters the call with itself.
 */
@SuppressWarnings("serial")
public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final IdSequence target;
    /**
     * Bit flags; invokeSuspend sets the sign bit before re-entering syncFrom.
     */
    public int state;
    public Object result;
    public AtomicLong counter;

    public SuspendContinuation(IdSequence target, Continuation completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // The resumed value is stored here so the re-entered syncFrom call can read it from this
        // continuation.
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Passes null as the first argument and this continuation, so the call resumes with this
        // object's state.
        return target.syncFrom(null, this);
    }
}
