/*
 * Continuation for MessageCaches.show that keeps a list across a suspension. When resumed, it
 * stores the result and calls show again with itself as the only non-null argument.
 */
package app.chat.onboarding;

import com.soltarex.somo.feature.chat.onboarding.MessageCaches;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ShowContinuation extends ContinuationImpl {
    public List items;
    public Object value;
    public int state;
    public final MessageCaches owner;

    public ShowContinuation(MessageCaches owner, ContinuationImpl continuation) {
        super(continuation);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // ORing in Integer.MIN_VALUE sets the top bit without touching the lower bits of state.
        this.state |= Integer.MIN_VALUE;

        return owner.show(null, null, this);
    }
}
