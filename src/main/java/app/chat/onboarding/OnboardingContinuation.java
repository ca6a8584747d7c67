/*
 * Keeps the values that MessageCaches.runOnboarding needs across its suspension points. On resume
 * it stores the result and re-enters runOnboarding with this object as the continuation.
 */
package app.chat.onboarding;

import java.util.List;

import app.chat.deletion.DeletionLease;
import com.soltarex.somo.feature.chat.onboarding.MessageCaches;
import content.ContentSnapshot;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class OnboardingContinuation extends ContinuationImpl {
    public List items;
    public boolean flagA;
    public boolean flagB;
    public int count;
    public String text;
    public int position;
    public Object value;
    public Long timestamp;
    public int state;
    public EntryQueue mode;
    public DeletionLease entity;
    public ContentSnapshot gate;
    public Function0 callback;

    public final MessageCaches owner;

    public OnboardingContinuation(MessageCaches owner, ContinuationImpl continuation) {
        super(continuation);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // The resumed result is stored before the call, so it is in place when runOnboarding runs.
        this.value = value;
        // Only the sign bit is set; the lower bits of state are left unchanged.
        this.state |= Integer.MIN_VALUE;

        // Each of the eight other arguments is null or false, so this object is the only thing
        // that carries data into the call.
        return owner.runOnboarding(null, null, false, false, null, null, null, null, this);
    }
}
