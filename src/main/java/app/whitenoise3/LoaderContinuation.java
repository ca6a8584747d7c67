/*
 * Continuation frame for WhiteNoiseRecoveryManager.dispatchEvent whose public fields are slots
 * kept across a suspension; invokeSuspend records the resume value, sets the state's sign bit and
 * re-enters dispatchEvent.
 */
package app.whitenoise3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoaderContinuation extends ContinuationImpl {
    public Object result, value;
    public kotlinx.coroutines.sync.MutexImpl mutex;
    public int state;
    public long timeMs, endMs, startMs, elapsedMs;
    public String key;
    public final WhiteNoiseRecoveryManager owner;

    public LoaderContinuation(WhiteNoiseRecoveryManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state = this.state | Integer.MIN_VALUE;
        // Both leading arguments are null, so dispatchEvent gets everything else from this frame.
        return this.owner.dispatchEvent(null, null, this);
    }
}
