/*
 * Turns a one-argument callback into completion of a CompletableDeferred, casting the value to
 * ResultWrapper in mode 0 and to Boolean in any other mode.
 */
package app.chat3;

import app.core.ResultWrapper;
import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;

import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher implements Function1 {
    public final int mode;
    public final CompletableDeferred callbackTarget;

    public CallbackDispatcher(CompletableDeferred deferred, int mode) {
        this.mode = mode;
        this.callbackTarget = deferred;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                this.callbackTarget.complete((ResultWrapper) obj);
                break;
            default:
                ((Boolean) obj).getClass();
                this.callbackTarget.complete((Boolean) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
