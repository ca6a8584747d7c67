/*
 * Stores two untyped objects and the resume value while MessageSyncManager.countGreetings is
 * suspended.
 */
package app.onboarding.followup;

/** Suspension state of {@link MessageSyncManager#countGreetings}. */
public final class InitSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object firstObject;

    public Object secondObject;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public InitSyncContinuation(MessageSyncManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // countGreetings is an instance method, so it is called on manager with null for its one
        // ordinary argument and this object as continuation.
        return this.manager.countGreetings(null, this);
    }
}
