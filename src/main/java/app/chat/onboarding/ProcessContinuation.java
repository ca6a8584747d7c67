/*
 * Continuation for the static MessageCaches.handleOnboarding; its fields carry that method's
 * values across a suspension. Unlike the other continuations here, its owner is a plain mutable
 * field and is not set by the constructor.
 */
package app.chat.onboarding;

import app.chat.deletion.DeletionLease;
import kotlin.coroutines.Continuation;
import com.soltarex.somo.feature.chat.onboarding.MessageCaches;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class ProcessContinuation extends ContinuationImpl {
    public MessageCaches owner;

    public int state;
    public Object value;
    public EntryQueue mode;

    public DeletionLease entity;

    public Function0 callback;

    public String text;

    public ProcessContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Only the sign bit is added; the remaining bits of state are unchanged.
        this.state |= Integer.MIN_VALUE;

        // The eleven leading arguments are all null or false, so only this continuation, passed as
        // the twelfth, carries data into the call.
        return MessageCaches.handleOnboarding(
                false, null, null, null,
                null, false, null, null,
                null, null, null, this
        );
    }
}
