/*
 * Coroutine continuation for MessageCaches.load; its fields keep load's values across a
 * suspension, and on resume it calls load again, passing itself as the continuation.
 */
package app.chat.onboarding;

import app.db.insert.MessageDao;
import com.soltarex.somo.feature.chat.onboarding.MessageCaches;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public MessageDao payload;
    public Object value;
    public int state;
    public final MessageCaches owner;

    public LoadContinuation(MessageCaches owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // ORing in Integer.MIN_VALUE sets only the top bit, so the lower bits of state stay as
        // they were.
        this.state |= Integer.MIN_VALUE;

        return owner.load(null, this);
    }
}
