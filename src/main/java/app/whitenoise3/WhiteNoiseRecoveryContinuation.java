/*
 * Continuation frame for WhiteNoiseRecoveryManager.recoverPending with public slots for a pending
 * recovery, payload and token; invokeSuspend stores the resume value and sets the state's sign bit
 * before re-entering.
 */
package app.whitenoise3;

import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import model.WhiteNoisePayload;

public final class WhiteNoiseRecoveryContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public WhiteNoisePendingRecovery pendingRecovery;
    public WhiteNoisePayload payload;
    public String token;
    public final WhiteNoiseRecoveryManager owner;

    public WhiteNoiseRecoveryContinuation(WhiteNoiseRecoveryManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.state;
        this.state = i | Integer.MIN_VALUE;
        // recoverPending receives nothing but this frame, so every input it uses comes from the
        // frame's fields.
        return this.owner.recoverPending(this);
    }
}
